package sybase.isql;

/**
 * The Chinese resources for the {@link WhatToPrintDialog}
 */
public class WhatToPrintDialogResources_zh extends WhatToPrintDialogResourcesBase
{
    //
    // The keys are strings that uniquely identify a particular 
    // localizable resource. The values are strings.
    //
    /*package*/  static final Object[][] _contents =
    {
        {"TITLE", "打印"}, //$NON-NLS-1$ //$NON-NLS-2$
        
        {"ABOUT", "您要打印什么？"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"SQL_STATEMENTS", "SQL 语句(&S)"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"RESULTS", "结果(&R)"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"RESULT_SET_N", "结果集 &{0}"}, //$NON-NLS-1$ //$NON-NLS-2$

        {"OK", "确定"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"CANCEL", "取消"}, //$NON-NLS-1$ //$NON-NLS-2$
    };
    
    /**
     * Keys must match those the dialog looks up. "&" marks the mnemonic letter, and {0} receives
     * the 1-based result set number.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
}
