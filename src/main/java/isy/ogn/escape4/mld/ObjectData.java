/*
 * Holds an object's name, image name and integer position. The three-argument constructor reuses
 * the name as the image, and image has no setter, so it is fixed at construction.
 */
package isy.ogn.escape4.mld;

public class ObjectData
{
	private String name;
	private String image;
	private int tx,ty;
	public void setName(String pname)
	{
		name=pname;
	}
	public String getName()
	{
		return name;
	}
	public String getImage()
	{
		return image;
	}
	public void setTx(int px)
	{
		tx=px;
	}
	public int getTx()
	{
		return tx;
	}
	public void setTy(int px)
	{
		ty=px;
	}
	public int getTy()
	{
		return ty;
	}
	public ObjectData()
	{
		name="";image="";tx=0;ty=0;
	}
	public ObjectData(String pname,int px,int py)
	{
		name=pname;
		image=name;
		tx=px;ty=py;
	}
	public ObjectData(String pname,String pimage,int px,int py)
	{
		name=pname;
		image=pimage;
		tx=px;ty=py;
	}

}
