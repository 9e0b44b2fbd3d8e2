package sybase.mlprofiler;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

//----------------------------------------------------------------------------
// CircularArrayList
// This class stores its objects in a circular buffer.  It is a List with
// a maximum size.  When full, adding an object overwrites the oldest one
// by First-In-First-Out rules.  Operations may optionally be buffered and
// only performed when "update" is called, so that the set of objects does
// not change while another object is using this list.
//----------------------------------------------------------------------------

public class CircularArrayList extends AbstractList
{
	// Initial size of array
	private static final int INITIAL_SIZE = 1000;
	
	// Factor to resize by when we need to grow
	private static final int RESIZE_SCALE = 2;
	
	// The maximum number of elements that this CircularArrayList can hold.
	// Used if we have to grow this array.
	// Imagine this: This array is 10 elements, with 5 elements in it.  The
	// 5 elements are at the beginning of the array.  Call the first element
	// to use E0 and E4 is the last to use.  Position 5 will be the next
	// element to insert and so on.  When we insert an element, we will put
	// it at index 5, 6, 7, 8, and finally 9.  When we insert at 9, we now
	// have a full array of elements E0,E1,E2,E3,E4,...,E8,E9.  Position
	// pointers are now E0 as the first to use and E9 is the last used.
	// The insertion pointer "wrapped around" to index 0.  The next object
	// we insert will be put in index 0, so E0 is overwritten and E1
	// becomes the first element to use.
	int _maxSize;
	
	// Pointer to first element to use
	int _firstIndex;
	
	// Pointer to the position of the next element to fill
	int _nextIndex;
	
	// Data are kept in this array
	Object[] _data;
	
	// True if we are buffering the operations (add, remove, set) and only
	// performing them when "update" is called.
	boolean _buffered;
	
	// List of pending operations
	LinkedList<ArrayOperation> _pending;
	
	// The number of items in this array
	int _size;
	
	// The list of listeners listening to changes to this array
	List<CircularArrayListener> _listeners;
	
	//------------------------------------------------------------------------
	// These are the list of types of array operations we may store in
	// a pending operators buffer.
	//------------------------------------------------------------------------
	private static class OperationType {
		/**
		 * _type is never read; update() tells operations apart by comparing these instances with
		 * ==, so the private constructor keeps them the only four.
		 */
		private final int _type;
		
		private OperationType(int i) {
			_type = i;
		}
			
		/**
		 * Shared singletons. A new OperationType instance would match none of the == tests in
		 * update() and would be dropped without effect.
		 */
		public static final OperationType ADD 			= new OperationType(0);
		public static final OperationType REMOVE_INDEX	= new OperationType(1);
		public static final OperationType REMOVE_OBJECT	= new OperationType(2);
		public static final OperationType SET			= new OperationType(3);
	}
	
	//------------------------------------------------------------------------
	// The class ArrayOperation stores an operation to be performed on this
	// circular array.  It also has a "type" attribute to denote what type
	// of operation to perform.
	//------------------------------------------------------------------------
	private static class ArrayOperation
	{
		private final OperationType	_opType;		// One of the operation types
		private final int 			_index;			// Index location for operation
		private Object				_o;
		
		// Standard constructors
		
		ArrayOperation (OperationType type, int index, Object o) {
			_opType = type;
			_index = index;
			_o = o;
		}
		
		ArrayOperation (OperationType type, Object o) {
			_opType = type;
			// -1 means "no index": a REMOVE_OBJECT operation finds its position with indexOf only
			// when update() runs, after the operations queued before it.
			_index = -1;
			_o = o;
		}
		
		ArrayOperation (OperationType type, int index) {
			_opType = type;
			_index = index;
			// REMOVE_INDEX carries only a logical position, resolved against the contents at
			// update() time, not at queue time.
			_o = null;
		}
		
		// Get the type of operation
		public OperationType getType() {
			return _opType;
		}
		
		// Get the index the operation is performed on (if it has one)
		public int getIndex() {
			return _index;
		}
		
		// Get the object the operation is used with (if it has one)
		public Object getObject() {
			return _o;
		}
		
		// Set the object attribute for this operation
		public void setObject(Object o) {
			_o = o;
		}
	}

		
	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	CircularArrayList(int maxElements, boolean buffered)
	{
		// _maxSize is both the cap on size() and the modulus in indexToInternal, even while _data
		// is still shorter than it.
		_maxSize = maxElements;
		
		// Create initial size of array holding elements.
		if (INITIAL_SIZE <= _maxSize)
		{
			// Capacity starts at min(1000, maxElements) and doubles in ensureCapacity up to
			// _maxSize; e.g. maxElements 5000 grows 1000, 2000, 4000, 5000.
			_data = new Object[INITIAL_SIZE];
		}
		else
		{
			_data = new Object[_maxSize];
		}
		_firstIndex = 0;
		_nextIndex = 0;

		_buffered = buffered;
		_pending = new LinkedList<ArrayOperation>();
		
		_size = 0;
		_listeners = new LinkedList<CircularArrayListener>();
	}
	
	//------------------------------------------------------------------------
	// Adds an element
	//------------------------------------------------------------------------
	public boolean add(Object o)
	{
		// Buffered adds are only queued and report success; size() and get() do not see them until
		// update().
		if (_buffered)
		{
			_pending.addLast(new ArrayOperation(OperationType.ADD, o));
			return true;
		}
		else
		{
			return addNow(o);
		}
	}
	
	//------------------------------------------------------------------------
	// Adds all elements
	//------------------------------------------------------------------------
	public boolean addAll(Collection arg0)
	{
		// Each element goes through add(), so in buffered mode every element is queued separately.
		// Elements taken before a false result stay added.
		Iterator iter = arg0.iterator();
		
		while (iter.hasNext())
		{
			Object next = iter.next();
			
			if (!add(next))
			{
				return false;	// Invalid -- don't add all
			}
		}
		
		return true;
	}
	
	//------------------------------------------------------------------------
	// Remove all elements from the buffer
	//------------------------------------------------------------------------
	public void clear() {
		// Queued operations are discarded too, and no listener is notified. Old references stay in
		// _data until later adds overwrite them.
		_firstIndex = 0;
		_nextIndex = 0;
		_size = 0;
		_pending.clear();
	}
	
	//------------------------------------------------------------------------
	// Checks to see if object is in the array
	//------------------------------------------------------------------------
	public boolean contains(Object o) {
		return indexOf(o) >= 0;
	}
	
	//------------------------------------------------------------------------
	// Gets object at nth location
	//------------------------------------------------------------------------
	public Object get(int i) {
		// Index 0 is always the oldest stored element, whatever its slot in _data.
		if (i < 0 || i >= size())
		{
			throw new IndexOutOfBoundsException(Integer.toString(i));
		}
		
		int internal = indexToInternal(i);
		return _data[internal];
	}
	
	//------------------------------------------------------------------------
	// Find the index of an object
	//------------------------------------------------------------------------
	public int indexOf(Object o) {
		
		// null is matched by identity and anything else by equals(), so null elements can be
		// found.
		if (o != null)
		{
			for (int i = 0; i < size(); ++i)
			{
				if (o.equals(get(i)))
				{
					return i;
				}
			}
		}
		else
		{
			for (int i = 0; i < size(); ++i)
			{
				if (get(i) == null)
				{
					return i;
				}
			}
		}
		
		return -1;
	}
	
	//------------------------------------------------------------------------
	// Returns true if array is empty
	//------------------------------------------------------------------------
	public boolean isEmpty() {
		return size() == 0;
	}
	
	//------------------------------------------------------------------------
	// Finds the last index of object in the array
	//------------------------------------------------------------------------
	public int lastIndexOf(Object o)
	{
		for (int i = size() - 1; i >= 0; --i)
		{
			Object next = get(i);
			
			if (next != null)
			{
				if (next.equals(o))
				{
					return i;
				}
			}
			else if (o == null)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	//------------------------------------------------------------------------
	// Remove object at index position.  Note that this remove works a bit
	// differently.  You can only remove the first or last element.  If
	// you try to remove any other element, you will receive an
	// IndexOutOfBoundsException.
	//------------------------------------------------------------------------
	public Object remove(int n)
	{
		// Buffered removal returns null because the element is not known until update() applies
		// it.
		if (_buffered)
		{
			_pending.addLast(new ArrayOperation(OperationType.REMOVE_INDEX, n));
			return null;
		}
		else
		{
			return removeNow(n);
		}
	}
	
	//------------------------------------------------------------------------
	// Remove an object from array
	//------------------------------------------------------------------------
	public boolean remove(Object o) {
		if (_buffered)
		{
			_pending.addLast(new ArrayOperation(OperationType.REMOVE_OBJECT, o));
			return true;
		}
		else
		{
			// Only succeeds when the first match is the oldest or newest element; any other
			// position makes removeNow throw, which is reported as false.
			int index = indexOf(o);
			
			if (index == -1)
			{
				return false;
			}
			else
			{
				try {
					remove(index);
					return true;
				}
				catch (Exception x) {
					return false;
				}
			}
		}
	}
	
	//------------------------------------------------------------------------
	// Set an object in the array
	//------------------------------------------------------------------------
	public Object set(int n, Object o)
	{
		if (_buffered)
		{
			_pending.addLast(new ArrayOperation(OperationType.SET, n, o));
			// The replaced value is unknown until update(), so callers get null in buffered mode.
			return null;	// Yes, we don't really return the original data
		}
		else
		{
			return setNow(n, o);
		}
	}
	
	//------------------------------------------------------------------------
	// Obtain the number of items in array
	//------------------------------------------------------------------------
	public int size()
	{
		return _size;
	}
	
	//------------------------------------------------------------------------
	// toArray
	//------------------------------------------------------------------------
	public Object[] toArray()
	{
		return toArray(new Object[size()]);
	}
	
	//------------------------------------------------------------------------
	// toArray
	// If the specified array is too small, a new array with the same
	// component type is created.
	//------------------------------------------------------------------------
	public Object[] toArray(Object array[])
	{
		int size = size();

		// If specified array is too small, we need to create a new array
		// to store the data
		
		if (array.length < size)
		{
			// Array.newInstance keeps the runtime component type, so a String[] argument still
			// gives a String[].
			array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
		}
		else
		{
			// Put in "null" at end of specified array spot
			for (int n = size; n < array.length; ++n)
			{
				// Every slot past size is nulled, not just the one at index size.
				array[n] = null;
			}
		}

		// Nothing to copy out of an empty array
		if (size == 0)
		{
			// Needed: with size 0 the end index below would be indexToInternal(-1).
			return array;
		}

		// Get the start of the index and going backwards, the end index

		int startIndex = indexToInternal(0);
		int endIndex = indexToInternal(size() - 1);

		// Now copy the internal array into the array to pass back to the user.
		// However, we must copy in such a manner that the data are in the
		// correct order.  Since we may wrap around the end of the internal
		// array, we may need to perform 2 copy operations.

		// If startIndex occurs before endIndex in our internal array, then
		// we don't have to perform a wrap around -- we can just do one
		// array copy.

		if (startIndex <= endIndex)
		{
			// No wrap. E.g. _firstIndex 2, size 5: slots 2..6 copied, endIndex - startIndex + 1 =
			// 5.
			System.arraycopy(_data, startIndex, array, 0, endIndex - startIndex + 1);
		}
		else
		{
			// We will be doing a wrap around when we copy out the internal
			// buffer.  Copy out the first half -- startIndex to end of
			// internal array.  Then copy from internal array 0'th index
			// to endIndex.

			int n1 = _maxSize - startIndex;
			// Wrapped. E.g. _maxSize 10, startIndex 8, size 5: n1 = 2 (slots 8, 9), n2 = 3 (slots
			// 0..2).
			int n2 = size() - n1;

			System.arraycopy(_data, startIndex, array, 0, n1);
			System.arraycopy(_data, 0, array, n1, n2);
		}

		return array;
	}
	
	//------------------------------------------------------------------------
	// Updates the circular buffer with pending operations.
	//------------------------------------------------------------------------
	public boolean update()
	{
		try
		{
			while (!_pending.isEmpty())
			{
				// Each operation is taken off the queue before it runs, so a failing one is not
				// retried on the next update().
				ArrayOperation op = _pending.removeFirst();
				
				if (op.getType() == OperationType.ADD)
				{
					if (!addNow(op.getObject())) {
						_pending.clear();
						return false;
					}
				}
				else if (op.getType() == OperationType.REMOVE_INDEX)
				{
					removeNow(op.getIndex());
				}
				else if (op.getType() == OperationType.REMOVE_OBJECT)
				{
					// A REMOVE_OBJECT with no match is skipped without error.
					int index = indexOf(op.getObject());
					
					if (index >= 0)
					{
						removeNow(index);
					}
				}
				else if (op.getType() == OperationType.SET)
				{
					setNow(op.getIndex(), op.getObject());
				}
			}
		}
		catch (Exception x)
		{
			// Operations already applied stay applied. The rest of the queue is discarded, and
			// arrayUpdated is not fired.
			_pending.clear();
			return false;
		}
		
		// Fired even when the queue was empty, so every successful call notifies listeners.
		fireArrayUpdated();
		return true;
	}
	
	//------------------------------------------------------------------------
	// Sets to buffered or unbuffered mode
	//------------------------------------------------------------------------
	public void setBuffered(boolean b) {
		// Leaving buffered mode flushes the queue first. On failure the exception is thrown and
		// the list stays buffered, but the queue is already emptied.
		if (_buffered != b) {
			if (_buffered) {
				if (!update()) {
					throw new IllegalArgumentException("Illegal argument to buffered array operation");
				}
			}
			
			_buffered = b;
		}
	}
	
	//------------------------------------------------------------------------
	// is this buffered or unbuffered mode?
	//------------------------------------------------------------------------
	public boolean isBuffered() {
		return _buffered;
	}
	
	//------------------------------------------------------------------------
	// getMaxSize
	//------------------------------------------------------------------------
	public int getMaxSize() {
		return _maxSize;
	}
	
	//------------------------------------------------------------------------
	// setMaxSize
	// This method is sensitive to buffered update issues.  Any existing
	// operations that are buffered must be performed first before changing
	// the max size of this object.
	//------------------------------------------------------------------------
	public boolean setMaxSize(int maxSize)
	{
		// Pending operations must run under the old max size. A successful flush also fires
		// arrayUpdated, even in unbuffered mode.
		if (!update())
		{
			throw new IllegalArgumentException("Illegal argument to buffered array operation");
		}
		
		if (maxSize == _maxSize)
		{
			return true;	// We will say size is not changed. Size is the same.
		}
		
		int oldMaxSize = _maxSize;
		
		// The array has not yet grown to the old maximum, so only contents larger than the new
		// maximum need cutting down.
		if (_data.length < _maxSize)
		{
			// In this case, we have not grown as big as possible yet.
			// If we are now specifying a smaller size then before,
			// our old array will get too big.
			
			if (size() > maxSize)
			{
				// resize keeps the newest maxSize elements and drops the oldest.
				resize(maxSize);
			}
		}
		else
		{
			// This case happens when we have grown as big as possible.
			// Note that when inserting or removing an object, resize will
			// change _size.  So, here we are simply just resizing
			// within the limits of the size (e.g., size is set to 10, we
			// are storing 10 objects).
			
			// Resize so there is just enough to hold the latest items
			resize(Math.min(maxSize, oldMaxSize * RESIZE_SCALE));
			
			// If the new maxSize is smaller than the current size
			// of this array, then _size will need to be reduced.
			
			if (maxSize < oldMaxSize)
			{
				// Keeps size() within the new limit after the array has been rebuilt.
				_size = Math.min(maxSize, _size);
			}
		}
		
		// Save the new max size
		_maxSize = maxSize;
		return true;
	}
	
	//------------------------------------------------------------------------
	// Add a listener
	//------------------------------------------------------------------------
	public void addCircularArrayListener(CircularArrayListener l) {
		_listeners.add(l);
	}
	
	//------------------------------------------------------------------------
	// Remove a listener
	//------------------------------------------------------------------------
	public void removeCircularArrayListener(CircularArrayListener l) {
		_listeners.remove(l);
	}
	
	//------------------------------------------------------------------------
	// Fire elementReplaced event
	//------------------------------------------------------------------------
	private void fireElementReplaced(Object o) {
		// Listeners run synchronously in registration order. An exception thrown by one reaches
		// the caller of add(), or makes update() return false.
		for (CircularArrayListener listener : _listeners) {
			listener.elementReplaced(o);
		}
	}
	
	//------------------------------------------------------------------------
	// Fire arrayUpdated
	//------------------------------------------------------------------------
	private void fireArrayUpdated() {
		for (CircularArrayListener listener : _listeners) {
			listener.arrayUpdated();
		}
	}
	
	//------------------------------------------------------------------------
	// Immediately adds an element (doesn't check to see if array is buffered)
	//------------------------------------------------------------------------
	private boolean addNow(Object o)
	{
		Object replacedObject;
		boolean wrap = false;
		
		// Make sure array can handle storing this element
		ensureCapacity();
		
		// Will now replace one of the elements.  However, we will do a fire
		// to notify all listeners after we complete inserting the new object.
		replacedObject = _data[_nextIndex];
				
		// Place the object at location _nextIndex
		_data[_nextIndex] = o;
		
		// We will remove this object in the future.  This is the
		// first in, first out rule.
		
		if (_nextIndex == _firstIndex && _size != 0)
		{
			// The array is full, so the oldest element was overwritten.
			// We will need to do a notify event because we have wrapped.
			wrap = true;
			
			// Full buffer: the slot just written held the oldest element. E.g. _maxSize 10, first
			// = next = 3: write slot 3, first becomes 4, next becomes 4.
			_firstIndex = mod(_firstIndex + 1, _maxSize);
		}
		
		// Update the _size to indicate how many elements are in array
		if (_size < _maxSize)
		{
			// size() stops at _maxSize; from then on every add replaces one element.
			++_size;
		}
		
		// Update the next location to store in array
		_nextIndex = mod(_nextIndex + 1, _maxSize);
		
		// Fired only after the pointers are updated, so listeners see a consistent list.
		if (wrap )
		{
			fireElementReplaced(replacedObject);
		}
		
		// Always true; addAll and update() still test it.
		return true;
	}
	
	//------------------------------------------------------------------------
	// Immediately removes an element (doesn't check to see if array is buffered)
	//------------------------------------------------------------------------
	private Object removeNow(int n)
	{
		// Only the oldest (0) or newest (size - 1) element may be removed. Any other index, or an
		// empty list, throws.
		if ((n != 0 && n != size() - 1) || isEmpty())
		{
			throw new IndexOutOfBoundsException("Invalid index: " + n);
		}
		
		int internal = indexToInternal(n);	// Where is this index?
		// mod maps _nextIndex 0 to the last slot, _maxSize - 1.
		int backIndex = mod(_nextIndex - 1, _maxSize);	// Index of current back
		Object data = _data[internal];
		
		// Mark this spot as not occupied
		_data[internal] = null;
		
		// After removing the first or last index, reset position to
		// start over again.
		if (internal == _firstIndex)
		{
			_firstIndex = mod(_firstIndex + 1, _maxSize);
		}
		else if (internal == backIndex)
		{
			_nextIndex = backIndex;
		}
		
		// Now that we've removed  an entry, fewer slots are filled up
		--_size;
		
		// After removing the last element, start over at the beginning
		if (size() == 0)
		{
			// Restarting at slot 0 when empty keeps storage contiguous from the front, which the
			// growth check in ensureCapacity depends on.
			_firstIndex = 0;
			_nextIndex = 0;
		}
		
		return data;
	}
	
	//------------------------------------------------------------------------
	// Immediately sets an element (doesn't check to see if array is buffered)
	//------------------------------------------------------------------------
	private Object setNow(int n, Object o)
	{
		if (n < 0 || n >= size())
		{
			throw new IndexOutOfBoundsException();
		}

		// Only the slot changes; position pointers and size stay the same.
		int internal = indexToInternal(n);			// Where to store this entry
		Object orig = _data[internal];
		_data[internal] = o;
		return orig;
	}
	
	//------------------------------------------------------------------------
	// Resize the array.  If the array is shrinking -- it will keep the most
	// recently stored objects.
	//------------------------------------------------------------------------
	private void resize(int newSize)
	{
		Object[] newData = new Object[newSize];		// Set new array size

		Object[] oldData = _data;
		
		// Find out where the most recent data that we are interested in
		// is located.
		
		// Note that this may be smaller or larger than _maxSize
		int maxSize = Math.min(_maxSize, newSize);
		
		// Find out how many elements will be copied out.  Note that this
		// must be the minimum of the number of elements in this
		// array and the # of maxSize.
		
		int elementsUsed = Math.min(size(), maxSize);
		
		// Find last index to use and find first index to use
		int endIndex = indexToInternal(size() - 1);
		// Keeps the newest elementsUsed elements. E.g. size 8, newSize 5: logical 3..7 are copied
		// to slots 0..4.
		int startIndex = indexToInternal(size() - elementsUsed);
		
		// Copy the old array into the new array.
		
		if (startIndex <= endIndex)
		{
			// Start copying at startIndex, store up to the endIndex.  We
			// don't have to wrap around end of array.
			
			System.arraycopy(oldData, startIndex, newData, 0, elementsUsed);
		}
		else
		{
			// Start copy at startIndex, store up to the end.  Then continue
			// startIndex at the front of the array and store at index
			// endIndex.  We will wrap around the end of the array.
			
			int n1 = _maxSize - startIndex;
			// Same two-part copy as toArray: n1 slots up to the end of the ring, then n2 from slot
			// 0.
			int n2 = elementsUsed - n1;
			
			System.arraycopy(oldData, startIndex, newData, 0, n1);
			System.arraycopy(oldData, 0, newData, n1, n2);
		}

		// After this resize, our next index to use and our first index
		// to use will get resized.  The new first index is 0.  The new
		// next index is the new size (or number of items to use in this
		// array being resized).
		
		_size = Math.min(newSize, _size);
		_firstIndex = 0;
		// A full result wraps next back to 0. E.g. newSize 5 holding 5 elements gives _nextIndex
		// 0.
		_nextIndex = mod(_size, newSize);
		
		// Save new array
		_data = newData;
	}
	
	//------------------------------------------------------------------------
	// Make sure we can add another element.
	//------------------------------------------------------------------------
	private void ensureCapacity()
	{
		// Grows only when the write position has reached the end of a short array. Copying to the
		// same indices keeps _firstIndex and _nextIndex valid, and slot old length becomes the
		// next free one.
		if (_nextIndex == _data.length && _data.length < _maxSize)
		{
			// If the next index to use matches the length of the
			// array, then we are at the last possible place in the
			// array to store.  The array is not big enough to store
			// all that we want to store.  However, the array is not
			// as big as we can make it, so we can add a little more
			// space.

			// We will resize the array until we reach the maxSize
			// attribute.  Resize by a scaling factor.
			Object[] newData = new Object[Math.min(_data.length * RESIZE_SCALE, _maxSize)];
			
			System.arraycopy(_data, 0, newData, 0, _data.length);	// Copy data into new array
			_data = newData;	// Save our new array
		}
	}
	
	//------------------------------------------------------------------------
	// Modulo function -- will do wrap around
	// 		mod(10, 10 ) == 0
	//		mod(11, 10 ) == 1
	//		mod(15, 10 ) == 5
	//		mod(-1, 10 ) == 9
	//		mod(-5, 10 ) == 5
	//------------------------------------------------------------------------
	private int mod(int num, int div)
	{
		// Java % keeps the dividend's sign (-1 % 10 is -1), so div is added; callers step at most
		// one below zero.
		if (num < 0)
		{
			return (num % div) + div;
		}
		else if (num < div)
		{
			return num;
		}
		else
		{
			return (num % div);
		}
	}

	//------------------------------------------------------------------------
	// Maps this index to an array index
	//------------------------------------------------------------------------
	private int indexToInternal(int n)
	{
		// Logical 0 maps to _firstIndex. E.g. _firstIndex 8, _maxSize 10: n = 3 maps to slot 1.
		return mod(_firstIndex + n, _maxSize);
	}
	
}
