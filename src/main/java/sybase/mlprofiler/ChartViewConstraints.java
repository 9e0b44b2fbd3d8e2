package sybase.mlprofiler;

// Simple struct-like class to hold constraints for
// ChartViewLayout.
class ChartViewConstraints implements Cloneable
{
	int rowNumber;
	Sync sync;

	/**
	 * Shallow copy: the clone shares the same Sync object.
	 */
	public Object clone()
	{
		final ChartViewConstraints clone = new ChartViewConstraints();
		clone.rowNumber = rowNumber;
		clone.sync = sync;
		return clone;
	}
}
