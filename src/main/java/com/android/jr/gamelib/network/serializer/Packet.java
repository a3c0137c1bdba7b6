/*
 * Network packet pairing a PacketHeader with an arbitrary payload at ByteField indexes 1 and 2,
 * plus static helpers that encode numbers as little-endian bytes.
 */
package com.android.jr.gamelib.network.serializer;

public final class Packet {
	public int counter = 0;

	@ByteField(index = 1)
	public PacketHeader header;
	@ByteField(index = 2)
	public Object payload;

	public Packet() {
	}
	/**
	 * Always writes to positions 0 to 3 with no offset, low byte first: 0x01020304 becomes 04 03
	 * 02 01, so the array needs at least four slots.
	 */
	protected static void writeInt(byte[] destination, int value) {
        destination[0] = (byte) (value);
        destination[1] = (byte) (value >> 8);
        destination[2] = (byte) (value >> 16);
        destination[3] = (byte) (value >> 24);
	}

	protected static int readInt(byte[] source, int offset) {
        // Masking with 0xff stops sign extension: a stored byte 0xFF adds 255 instead of a -1 that
        // would set every upper bit. offset plus 3 must lie inside the array.
        return (source[offset + 3] & 0xff) << 24 | (source[offset + 2] & 0xff) << 16
                | (source[offset + 1] & 0xff) << 8 | source[offset] & 0xff;
	}
	  protected static void writeDouble(byte[] destination, double value) {
	        long longValue = Double.doubleToLongBits(value);
	        for (int i = 0; i < 8; ++i) {
	            // byteValue keeps only the low 8 bits, so the sign bits that the arithmetic shift
	            // brings in never reach an output byte; eight rounds write the IEEE 754 bits low
	            // byte first.
	            destination[i] = new Long(longValue).byteValue();
	            longValue >>= 8;
	        }

	    }
}
