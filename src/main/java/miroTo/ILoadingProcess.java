package miroTo;

/**
 * Work done while the loading scene is shown, and what follows when it ends.
 */
public interface ILoadingProcess {
	public void loadingProcess(MultiSceneActivity ma);
	public void onLoadFinish(MultiSceneActivity ma);
}
