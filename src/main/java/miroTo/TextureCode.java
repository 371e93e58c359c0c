package miroTo;

/**
 * A texture's lookup name and its asset code (the path under gfx/ without ".png").
 */
public class TextureCode {
	public String name;
	public String code;

	public TextureCode(String pname,String pcode){
		name=pname;
		code=pcode;
	}
}
