package miroTo;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A button with a Text centred on it. The text is darkened and pressed with the button.
 */
public class BTTextSprite extends BTsprite {
	private Text text;

	public BTTextSprite(BaseScene bs,TextureRegion tr,Font font){
		super(bs,tr);
		text=bs.getTEXT_C(font,30);
		attachChild(text);
	}

	public void setText(String s){
		text.setText(s);
		text.setPosition(getWidth()/2-text.getWidth()/2,getHeight()/2-text.getHeight()/2);
	}

	public Text getText(){
		return text;
	}

	@Override
	protected void setLook(float f){
		super.setLook(f);
		text.setColor(f,f,f);
	}
}
