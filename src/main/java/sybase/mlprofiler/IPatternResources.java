/*
 * Lists the message keys for fill-pattern names in the bundle named by BUNDLE_NAME, one key per
 * pattern. The values are the decimal strings "0" through "16" produced by Integer.toString.
 * Because they come from a method call, these fields are not compile-time constants: they are set
 * when the interface is initialized and cannot be used as switch case labels.
 */
package sybase.mlprofiler;

//
// messages for pattern names
//
interface IPatternResources{
	public static final String BUNDLE_NAME = "PatternResources"; //$NON-NLS-1$

	/**
	 * The numbering has no gaps. The diagonal stripe groups have only small and large sizes, so
	 * LARGE_FORWARD_DIAG_STRIPES is "11", straight after "10".
	 */
	public static final String SOLID = Integer.toString(0);
	public static final String SMALL_CHECKERS = Integer
		.toString(1);
	public static final String MEDIUM_CHECKERS = Integer
		.toString(2);
	public static final String LARGE_CHECKERS = Integer
		.toString(3);
	public static final String SMALL_HORIZONTAL_STRIPES = Integer
		.toString(4);
	public static final String MEDIUM_HORIZONTAL_STRIPES = Integer
		.toString(5);
	public static final String LARGE_HORIZONTAL_STRIPES = Integer
		.toString(6);
	public static final String SMALL_VERTICAL_STRIPES = Integer
		.toString(7);
	public static final String MEDIUM_VERTICAL_STRIPES = Integer
		.toString(8);
	public static final String LARGE_VERTICAL_STRIPES = Integer
		.toString(9);
	public static final String SMALL_FORWARD_DIAG_STRIPES = Integer
		.toString(10);
	public static final String LARGE_FORWARD_DIAG_STRIPES = Integer
		.toString(11);
	public static final String SMALL_BACKWARD_DIAG_STRIPES = Integer
		.toString(12);
	public static final String LARGE_BACKWARD_DIAG_STRIPES = Integer
		.toString(13);
	public static final String SMALL_CROSS_HATCH = Integer
		.toString(14);
	public static final String MEDIUM_CROSS_HATCH = Integer
		.toString(15);
	public static final String LARGE_CROSS_HATCH = Integer
		.toString(16);



}
