package miroTo;

/**
 * Pairs the string s with the flag b.
 */
public class StringBoolean {
	public String s="";
	public boolean b=false;
}
