/*
 * Stand-in for the ZT speech codec library (libztcodec2) that com.ztspeech.ztcodec.ZtCodec2 loads:
 * a real, simple frame codec. A frame is 320 samples of 16 kHz 16-bit speech; the encoder keeps
 * every other sample (the mean of each pair) as 6-bit mu-law (the top six bits of the 8-bit code),
 * four codes packed in three bytes: 120 bytes, so that a frame's length fits the signed length byte
 * that the app's decoders read. The decoder expands them and interpolates back to 320 samples.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define FRAME 320
#define HALF (FRAME / 2)
#define CODED (HALF * 6 / 8)

typedef struct { short last; } codec_state;

static unsigned char mulaw_encode(int sample) {
    int sign = 0, exponent, mantissa;
    if (sample < 0) { sample = -sample; sign = 0x80; }
    if (sample > 32635) sample = 32635;
    sample += 0x84;
    for (exponent = 7; exponent > 0 && !(sample & (0x4000 >> (7 - exponent))); exponent--) {}
    mantissa = (sample >> (exponent + 3)) & 0x0F;
    return (unsigned char) ~(sign | (exponent << 4) | mantissa);
}

static short mulaw_decode(unsigned char value) {
    int sign, exponent, mantissa, sample;
    value = ~value;
    sign = value & 0x80;
    exponent = (value >> 4) & 0x07;
    mantissa = value & 0x0F;
    sample = ((mantissa << 3) + 0x84) << exponent;
    sample -= 0x84;
    return (short) (sign ? -sample : sample);
}

static jlong create(void) {
    codec_state *state = calloc(1, sizeof(codec_state));
    return (jlong) (intptr_t) state;
}

JNIEXPORT jlong JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_createDecoder(JNIEnv *env, jobject self) { return create(); }
JNIEXPORT jlong JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_createEncoder(JNIEnv *env, jobject self) { return create(); }

JNIEXPORT void JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_destroyDecoder(JNIEnv *env, jobject self, jlong handle) {
    free((void *) (intptr_t) handle);
}

JNIEXPORT void JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_destroyEncoder(JNIEnv *env, jobject self, jlong handle) {
    free((void *) (intptr_t) handle);
}

/* Encodes one frame of 320 samples into 120 bytes; answers the bytes written. */
JNIEXPORT jint JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_encode(JNIEnv *env, jobject self, jlong handle,
                                                                 jshortArray input, jint inputLen, jbyteArray output) {
    jshort pcm[FRAME];
    jbyte coded[CODED];
    int i, j, n = (*env)->GetArrayLength(env, input);
    if (n < FRAME || (*env)->GetArrayLength(env, output) < CODED) return 0;
    (*env)->GetShortArrayRegion(env, input, 0, FRAME, pcm);
    for (i = 0; i < HALF; i += 4) {
        long bits = 0;
        for (j = 0; j < 4; j++) bits = (bits << 6) | (mulaw_encode((pcm[2 * (i + j)] + pcm[2 * (i + j) + 1]) / 2) >> 2);
        coded[i / 4 * 3] = (jbyte) (bits >> 16);
        coded[i / 4 * 3 + 1] = (jbyte) (bits >> 8);
        coded[i / 4 * 3 + 2] = (jbyte) bits;
    }
    (*env)->SetByteArrayRegion(env, output, 0, CODED, coded);
    return CODED;
}

/* Decodes one frame of inputLen bytes into 8 samples for each 3 bytes (at most 320); answers the samples written. */
JNIEXPORT jint JNICALL Java_com_ztspeech_ztcodec_ZtCodec2_decode(JNIEnv *env, jobject self, jlong handle,
                                                                 jbyteArray input, jint inputLen, jshortArray output) {
    codec_state *state = (codec_state *) (intptr_t) handle;
    unsigned char coded[CODED];
    jshort pcm[FRAME];
    int i, n = (inputLen > CODED ? CODED : inputLen) / 3 * 4;
    if (n <= 0 || (*env)->GetArrayLength(env, output) < 2 * n) return 0;
    (*env)->GetByteArrayRegion(env, input, 0, n / 4 * 3, (jbyte *) coded);
    for (i = 0; i < n; i++) {
        long bits = ((long) coded[i / 4 * 3] << 16) | (coded[i / 4 * 3 + 1] << 8) | coded[i / 4 * 3 + 2];
        short value = mulaw_decode((unsigned char) ((((bits >> (6 * (3 - i % 4))) & 0x3f) << 2) | 0x02));
        pcm[2 * i] = (short) ((state->last + value) / 2);
        pcm[2 * i + 1] = value;
        state->last = value;
    }
    (*env)->SetShortArrayRegion(env, output, 0, 2 * n, pcm);
    return 2 * n;
}
