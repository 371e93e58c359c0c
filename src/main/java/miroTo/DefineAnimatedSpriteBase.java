package miroTo;

/**
 * A tiled texture: its name and code in mytc, and its columns (x) and rows (y) in tiles.
 */
public class DefineAnimatedSpriteBase {
	public TextureCode mytc;
	public Intint tiles;

	public DefineAnimatedSpriteBase(String pname,String pcode,Intint columnsRows){
		mytc=new TextureCode(pname,pcode);
		tiles=columnsRows;
	}
}
