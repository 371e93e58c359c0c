package miroTo;

/**
 * Two strings in s and the number num.
 */
public class StringStringInt {
	public String[] s=new String[2];
	public int num;
}
