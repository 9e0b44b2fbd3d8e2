package sybase.mlprofiler;

/**
 * Implemented by components that change sizes larger or smaller or otherwise 
 * need to be care when the size of a component changes that they've been 
 * listening to.
 *
 */
public interface SizeChangeListener {
	/**
	 * Notifies the listener that this component's height and/or width has changed.
	 */
	public void sizeChanged(int width, int height);
}
