package sybase.mlprofiler;

//----------------------------------------------------------------------------
// CircularArrayListener
// These are listeners to a CircularArrayList.
//----------------------------------------------------------------------------

interface CircularArrayListener
{
	//------------------------------------------------------------------------
	// This event is fired when an element has been bumped off the array
	// because a new element was stored in its place.  The bumped element
	// is passed, so you can save the data.
	//------------------------------------------------------------------------
	public void elementReplaced(Object replaced);

	//------------------------------------------------------------------------
	// This event is fired when the contents have been updated.
	//------------------------------------------------------------------------
	public void arrayUpdated();
}
