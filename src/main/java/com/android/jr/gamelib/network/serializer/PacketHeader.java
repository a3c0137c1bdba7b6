/*
 * Fixed set of public primitive header fields at ByteField indexes 1 to 7, with no behaviour of
 * its own.
 */
package com.android.jr.gamelib.network.serializer;

public class PacketHeader {

	@ByteField(index = 1)
	public byte typeCode;
	@ByteField(index = 2)
	public int count;
	@ByteField(index = 3)
	public byte level;
	@ByteField(index = 4)
	public short shortValue;
	@ByteField(index = 5)
	public long timestamp;
	@ByteField(index = 6)
	public long offset;
	@ByteField(index = 7)
	public int messageCode;
}
