/*
 * Stand-in for the iFlytek MSC speech SDK, and the stand-in voice of this host: speech is a sequence of
 * tones that spell the words (one tone of 20 ms for each half byte of their UTF-8 text, at
 * 500 + 200 * value Hz), so that the stand-in recognisers hear back the very words that were said.
 */
package com.iflytek.cloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** 16 kHz 16-bit mono speech: the tones that spell a text, and the text that tones spell. */
public final class Wav {
    public static final int RATE = 16000;
    static final int SYMBOL = 320;

    private Wav() {
    }

    /** The speech of a text, as 16-bit little-endian PCM. */
    public static byte[] speak(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            tone(out, (b >> 4) & 0x0f);
            tone(out, b & 0x0f);
        }
        return out.toByteArray();
    }

    private static void tone(ByteArrayOutputStream out, int value) {
        double frequency = 500 + 200 * value;
        for (int i = 0; i < SYMBOL; i++) {
            short v = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * 8000);
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
        }
    }

    /** The words that 16-bit little-endian PCM spells, from its first tone to the silence after it. */
    public static String hear(byte[] pcm, int offset) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int high = -1;
        boolean started = false;
        for (int start = offset; start + SYMBOL * 2 <= pcm.length; start += SYMBOL * 2) {
            double[] power = new double[16];
            double energy = 0;
            for (int i = 0; i < SYMBOL; i++) {
                short s = (short) ((pcm[start + 2 * i] & 0xff) | (pcm[start + 2 * i + 1] << 8));
                energy += (double) s * s;
            }
            if (energy / SYMBOL < 1000) {
                if (started) {
                    break;
                }
                continue;
            }
            started = true;
            int best = 0;
            for (int k = 0; k < 16; k++) {
                double w = 2 * Math.PI * (500 + 200 * k) / RATE, s1 = 0, s2 = 0;
                for (int i = 0; i < SYMBOL; i++) {
                    short x = (short) ((pcm[start + 2 * i] & 0xff) | (pcm[start + 2 * i + 1] << 8));
                    double s0 = x + 2 * Math.cos(w) * s1 - s2;
                    s2 = s1;
                    s1 = s0;
                }
                power[k] = s1 * s1 + s2 * s2 - 2 * Math.cos(w) * s1 * s2;
                if (power[k] > power[best]) {
                    best = k;
                }
            }
            if (high < 0) {
                high = best;
            } else {
                bytes.write((high << 4) | best);
                high = -1;
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The words spelled by a WAV file's audio. */
    public static String hearWav(byte[] wav) {
        for (int i = 12; i + 8 <= wav.length; ) {
            String id = new String(wav, i, 4, StandardCharsets.US_ASCII);
            int size = (wav[i + 4] & 0xff) | (wav[i + 5] & 0xff) << 8 | (wav[i + 6] & 0xff) << 16 | (wav[i + 7] & 0xff) << 24;
            if (id.equals("data")) {
                return hear(wav, i + 8);
            }
            i += 8 + size;
        }
        return "";
    }

    /** Writes 16 kHz mono PCM as a WAV file. */
    public static void write(String path, byte[] pcm) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(header, 36 + pcm.length);
        header.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(header, 16);
        header.write(new byte[]{1, 0, 1, 0});
        int32(header, RATE);
        int32(header, RATE * 2);
        header.write(new byte[]{2, 0, 16, 0});
        header.write("data".getBytes(StandardCharsets.US_ASCII));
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
