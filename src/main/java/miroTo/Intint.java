package miroTo;

/**
 * A pair of ints, x and y.
 */
public class Intint {
	public int x;
	public int y;

	public Intint(){
	}

	public Intint(int px,int py){
		x=px;
		y=py;
	}
}
