package miroTo;

/**
 * A point with float coordinates.
 */
public class POS {
	public float x;
	public float y;

	public POS(){
	}

	public POS(float px,float py){
		x=px;
		y=py;
	}
}
