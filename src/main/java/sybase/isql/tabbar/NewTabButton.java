package sybase.isql.tabbar;

import com.sybase.util.HTMLUtil;

import javax.swing.JButton;

/**
 * Button for creating new tabs.
 *
 */
class NewTabButton extends JButton
{
    /**
     * Construct the button and set its HTML tooltip.
     */
    NewTabButton()
    {
        super();

        setUI( new NewTabButtonUI() );

        String toolTipText = Tab.getLocalizedString( TabBarResourcesBase.NEW_TAB_BUTTON_TOOLTIP );
        String hintTipText = Tab.getLocalizedString( TabBarResourcesBase.NEW_TAB_BUTTON_HINT_TOOLTIP );
        // The caption and hint are escaped before being embedded in the HTML, so markup characters
        // in a translation are shown literally. The bold first paragraph acts as a title over the
        // hint.
        setToolTipText( "<html><body><p><b>" + HTMLUtil.escape( toolTipText ) + "</b></p>" +
                        "<p>" + HTMLUtil.escape( hintTipText ) + "</p></body></html>" );
    }
}
