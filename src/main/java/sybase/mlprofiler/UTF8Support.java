package sybase.mlprofiler;

/**
 * Support methods for converting single characters between UTF-8 bytes
 * and the 16-bit Unicode chars used by Java.
 */
public class UTF8Support 
{
	/**
	 * Decodes one character of at most three bytes starting at index. Continuation bytes are not
	 * checked, and the caller must ensure the following bytes exist. For example C3 A9 gives
	 * U+00E9.
	 */
	public static char Utf8Decode(byte[] bytes, int index) {
		char byte1 = (char)(bytes[index] & 0x00FF);
		char ret = byte1;
		
		if (byte1 > 127)
		{
			char byte2 = (char)(bytes[index + 1] & 0x00FF);
			
			if (byte1 < 0xe0) // 0xe0 == 224
			{
				ret = (char)(((byte1 & 0x001F) << 6) | (byte2 & 0x003F)); 
			}
			else
			{ // assume no more than three bytes total
				char byte3 = (char)(bytes[index + 2] & 0x00FF);
				ret = (char)(((byte1 & 0x000F) << 12) | ((byte2 & 0x003F) << 6) | (byte3 & 0x003F)); 
			}
		}
		return ret;
	}
	
	public static int Utf8Encode(char ch, byte[] buf, int offset) {
		int ret;
		// U+0000 falls through to the two-byte branch and gives C0 80 rather than a zero byte. The
		// returned value is the offset after the written bytes, and a null buf only measures.
		if ((ch >= 1) && (ch <= 127)) {
			if (buf != null)
				buf[offset] = (byte)ch;
			ret = 1;
		}
		else if (ch <= 0x07ff) {
			if (buf != null) {
				buf[offset] = (byte)((6 << 5) | ((ch >> 6) & 0x1f));
				buf[offset + 1] = (byte)((1 << 7) | (ch & 0x3f));
			}
			ret = 2;
		}
		else { // always store in three bytes
			if (buf != null) {
				buf[offset] = (byte)((14 << 4) | ((ch >> 12) & 0xf));
				buf[offset + 1] = (byte)((1 << 7) | ((ch >> 6) & 0x3f));
				buf[offset + 2] = (byte)((1 << 7) | (ch & 0x3f));
			}
			ret = 3;
		}

		return ret + offset;
	}
	
	public static int Utf8Size(char ch)
	{
		// Must stay in step with Utf8Encode, including two bytes for U+0000.
		int ret = 3;
		if ((ch >= 1) && (ch <= 127))
			ret = 1;
		else if (ch <= 0x07ff)
			ret = 2;
		return ret;
	}
}
