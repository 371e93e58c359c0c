package miroTo;

/**
 * The Java heap figures of this process, in kilobytes.
 */
public class getMemoryInfo {
	public static String getMemoryInfo(){
		Runtime rt=Runtime.getRuntime();
		return "total:"+rt.totalMemory()/1024+"KB free:"+rt.freeMemory()/1024+"KB max:"+rt.maxMemory()/1024+"KB";
	}
}
