/*
 * Writes raw PCM audio to a WAV file, taking 16-bit samples, a byte array or a raw file as input.
 * Each rawToWave overload turns its input into bytes and hands them to the byte-array version.
 * That version writes the 44-byte RIFF/WAVE header from the rate, channel count and bit depth
 * given to the constructor, then copies the bytes unchanged. Header numbers go out little-endian
 * through writeInt and writeShort, as WAV requires. The sample bytes must already be
 * little-endian, which is the order short2byte produces.
 */
package com.prilelin.zhongbao.utility.record;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PCM2WAV {
    private int samplerates = 44100; //Hz 录制的采样频率，单位是Hz
    private int channelcount =1;//声道数，单声道是1，双声道是2
    private int encoding = 16;//录制的PCM的位深

    /**
     * These values replace the field defaults; encoding is bits per sample and is divided by 8 to
     * get the byte rate and block align.
     */
    public PCM2WAV(int samplerates, int channelcount, int encoding) {
        super();
        this.samplerates = samplerates;
        this.channelcount = channelcount;
        this.encoding = encoding;
    }

    public void rawToWave(short[] b, File wavfile) throws IOException {
        rawToWave(short2byte(b), wavfile);
    }

    public void rawToWave(byte[] rawData, File wavfile) throws IOException {
        DataOutputStream output = null;
        try {
            // FileOutputStream creates or truncates the target, and the finally block closes it
            // even if a header write throws.
            output = new DataOutputStream(new FileOutputStream(wavfile));
            // WAVE header
            writeString(output, "RIFF"); // chunk id
            // The RIFF size counts every byte after this field: the 36 remaining header bytes plus
            // the data.
            writeInt(output, 36 + rawData.length); // chunk size
            writeString(output, "WAVE"); // format
            writeString(output, "fmt "); // subchunk 1 id
            writeInt(output, 16); // subchunk 1 size
            writeShort(output, (short) 1); // audio format (1 = PCM)
            writeShort(output, (short) channelcount); // number of channels
            writeInt(output, samplerates); // sample rate
            // With the defaults the byte rate is 44100 * 1 * 16 / 8 = 88200 bytes per second.
            writeInt(output, samplerates * channelcount * encoding / 8); // byte rate
            // One frame holds one sample per channel, so mono 16-bit gives 1 * 16 / 8 = 2 bytes.
            writeShort(output, (short) (channelcount * encoding / 8)); // block align
            writeShort(output, (short) encoding); // bits per sample
            writeString(output, "data"); // subchunk 2 id
            writeInt(output, rawData.length); // subchunk 2 size
            // Audio data, written unchanged
            int bufferSize=rawData.length/2;
            short[] shorts = new short[bufferSize];
            ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer().get(shorts);
            ByteBuffer bytes = ByteBuffer.allocate(shorts.length * 2);
            for (short s : shorts) {
                bytes.putShort(s);
            }
            output.write(rawData);
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    public void rawToWave(final File rawFile, final File wavFile)
            throws IOException {
        // The buffer is sized from the file length cast to int, so the whole raw file is held in
        // memory before conversion.
        byte[] rawData = new byte[(int) rawFile.length()];
        DataInputStream input = null;
        try {
            input = new DataInputStream(new FileInputStream(rawFile));
            input.read(rawData);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        rawToWave(rawData, wavFile);
    }

    /**
     * Sizes the result from the file length and, if the first read comes up short, keeps reading
     * into a scratch buffer and copies each chunk to the next unfilled position until no bytes
     * remain.
     */
    byte[] fullyReadFileToBytes(File f) throws IOException {
        byte[] retval = new byte[(int) f.length()];
        byte[] bytes = new byte[(int) f.length()];
        FileInputStream fis = new FileInputStream(f);
        try {
            int n = fis.read(retval, 0, retval.length);
            if (n < retval.length) {
                n = retval.length - n;
                while (n > 0) {
                    int count = fis.read(bytes, 0, n);
                    System.arraycopy(bytes, 0, retval, retval.length - n, count);
                    n = n - count;
                }
            }
        } catch (IOException ex) {
            throw ex;
        } finally {
            fis.close();
        }
        return retval;
    }

    /**
     * Emits the low byte first; write(int) keeps only the low 8 bits of each shifted value, so
     * 88236 (0x158AC) becomes AC 58 01 00.
     */
    private void writeInt(final DataOutputStream output, final int value)
            throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    private void writeShort(final DataOutputStream output, final short value)
            throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Writes one byte per char, keeping only the low 8 bits, so only ASCII tags such as the
     * four-letter chunk ids come out as written.
     */
    private void writeString(final DataOutputStream output, final String value)
            throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }

    /**
     * Builds a little-endian byte array twice the sample count, and clears each source sample to 0
     * after copying it, so the caller's array is all zeros afterwards.
     */
    public byte[] short2byte(final short[] sData) {
        int shortArrsize = sData.length;
        byte[] bytes = new byte[shortArrsize * 2];
        for (int i = 0; i < shortArrsize; i++) {
            bytes[i * 2] = (byte) (sData[i] & 0x00FF);
            // The arithmetic shift keeps the sign, and the cast keeps its low 8 bits, so 0x1234
            // yields 34 then 12, and -2 (0xFFFE) yields FE then FF.
            bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
            sData[i] = 0;
        }
        return bytes;
    }
}
