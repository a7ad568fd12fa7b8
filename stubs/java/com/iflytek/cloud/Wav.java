/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 16 kHz 16-bit mono WAV audio: a tone for each character, as the stand-in's voice and microphone. */
final class Wav {
    static final int RATE = 16000;

    private Wav() {
    }

    static byte[] pcm(String text, float speed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int samples = (int) (RATE * 0.08f / Math.max(0.1f, speed));
        for (int c = 0; c < text.length(); c++) {
            double frequency = 200 + (text.charAt(c) % 60) * 10;
            for (int i = 0; i < samples; i++) {
                short v = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * 6000);
                out.write(v & 0xff);
                out.write((v >> 8) & 0xff);
            }
        }
        return out.toByteArray();
    }

    static void write(String path, byte[] pcm) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write("RIFF".getBytes("US-ASCII"));
        int32(header, 36 + pcm.length);
        header.write("WAVEfmt ".getBytes("US-ASCII"));
        int32(header, 16);
        header.write(new byte[]{1, 0, 1, 0});
        int32(header, RATE);
        int32(header, RATE * 2);
        header.write(new byte[]{2, 0, 16, 0});
        header.write("data".getBytes("US-ASCII"));
        int32(header, pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.toByteArray());
            out.write(pcm);
        }
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }
}
