/*
 * Pairs a string with an Intint; the no-argument form uses -1 for both.
 */
package miroTo;

public class StringIntInt {
	public String s;
	public Intint num;
	
	public StringIntInt(){
		s="";
		num=new Intint();
		num.x=-1;
		num.y=-1;
	}
	
	public StringIntInt(String ps,int n,int m){
		s=ps;
		num=new Intint();
		num.x=n;
		num.y=m;
	}
}
