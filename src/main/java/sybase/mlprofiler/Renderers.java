/*
 * Supplies Swing table cell renderers that turn cell values into display text or colour: booleans
 * become localized yes/no, dates are formatted with a pattern, fill colours become a named label
 * with a swatch icon, plain colours become a bevelled panel, nulls become placeholder text, and
 * numbers become fixed-decimal or percent text. Five of the seven classes extend
 * DefaultTableCellRenderer. They compute a string and hand it to the superclass, which applies the
 * selection and focus colours and sets the text. Every renderer returns itself or a delegate's
 * component, so one instance is reused to paint many cells.
 */
package sybase.mlprofiler;

import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * <P>
 * The <code>Renderers</code> class contains several 
 * <code>TableCellRenderer</code>s used to customize the way that 
 * table cells are displayed.
 * </P>
 */
class Renderers 
{ 
  static class BooleanTableCellRenderer extends DefaultTableCellRenderer 
  {
    /**
     * Both strings are static, so each construction reloads them from GeneralResources and
     * replaces the values seen by all instances.
     */
    private static String _yes;
    private static String _no;

    BooleanTableCellRenderer() 
    {
      // getMLString falls back to the key itself, so a bundle lacking STR_YES shows the text
      // "STR_YES" instead of failing.
      Resources genRes = Resources.getResources("GeneralResources"); //NOI18N            
      
      // these values are localizable
      _yes = genRes.getMLString("STR_YES");
      _no = genRes.getMLString("STR_NO");
    }
    
    public Component getTableCellRendererComponent(JTable table, 
      Object value,
      boolean isSelected, boolean hasFocus, int row, int column) 
    {
      String text;
      
      // The unboxing cast requires a non-null Boolean cell value; null or any other type throws
      // here.
      if ((Boolean)value)
        text = _yes;
      else
        text = _no;
        
      // super class does much work for us
      super.getTableCellRendererComponent(table, text, isSelected,
        hasFocus, row, column);
        
      // The superclass call above has already set the text and colours on this label, so this
      // instance is the finished component.
      return this;
    }
  }  
  
  static class DateCellRenderer extends DefaultTableCellRenderer 
  {    
    /**
     * The format is static and created only once, so the first pattern wins: constructing with
     * "yyyy-MM-dd" and later with "HH:mm" leaves both renderers printing "yyyy-MM-dd".
     */
    private static SimpleDateFormat _dateFormat;
    
    DateCellRenderer(String datePattern) 
    {
      // let's only read this pattern one time, the first time       
      // we instantiate an object of this class
      if (_dateFormat == null)
      {
        _dateFormat = new SimpleDateFormat();
        _dateFormat.applyPattern(datePattern);
      }
    }

    public Component getTableCellRendererComponent(JTable table, 
      Object value,
      boolean isSelected, boolean hasFocus, int row, int column) 
    {      
      String text;
      // Null dates show the literal "(null)"; any non-null value must be a Date or the cast below
      // throws.
      if (value == null)
        text = "(null)";
      else
        text = _dateFormat.format((Date)value);
      
      // super class does much work for us
      super.getTableCellRendererComponent(table, text, isSelected,
        hasFocus, row, column);
        
      return this;
    }
  }
  
  static class ColorComboBoxCellRenderer extends SybLabel 
    implements TableCellRenderer
  {  
    public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, 
      int row, int column) 
    {  
      // Values that are not a FillColor change nothing, so the label keeps the text, icon and
      // colours left from the last cell it painted.
      if (value instanceof FillColor) 
      {
        FillColor fColor = (FillColor)value;     
        
        ColorComboBox.ComboBoxColorItem colorItem = new 
          ColorComboBox.ComboBoxColorItem(fColor);
        setOpaque(true);
        
        String name = fColor.getName();
        // A colour with no name of its own takes the name of the first equal entry in the colour
        // list; if nothing matches, the name stays null and the label shows no text.
        if (name == null)
        {
          for (FillColor sampleColor : FillColor.getColorList(0))
          {
            if (fColor.equals(sampleColor))
            {
              name = sampleColor.getName();
              break;
            }
          }
        }        
        
        setText(name);
        setIcon(colorItem);
        
        // Selected rows use the list selection colours, while other rows use the combo box
        // colours, so the cell matches the look of a combo box.
        if (isSelected) 
        {
          setBackground(UIManager.getColor("List.selectionBackground"));
          setForeground(UIManager.getColor("List.selectionForeground"));
        } 
        else 
        {
          setBackground(UIManager.getColor("ComboBox.background"));
          setForeground(UIManager.getColor("ComboBox.foreground"));
        }
      }      
      return this;
    }
  }
  
  static class ColorCellRenderer extends JPanel 
    implements TableCellRenderer 
  {  
    public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, 
      int row, int column) 
    {  
      // Only Color values produce a component; for null or any other type, null is returned.
      if (value instanceof Color) 
      {
        // A new lowered bevel border is built on each call, and the panel's background is the cell
        // colour itself.
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        setBackground((Color)value);
        
        return this;
      }
      else
        return null;
    }
  }
  
  static class NullTextCellRenderer extends DefaultTableCellRenderer 
  {
    private String _nullText;
    private TableCellRenderer _nonNullRenderer;
    
    /**
     * Null cells are painted by this instance with the given placeholder text, and all other
     * values are passed unchanged to the wrapped renderer.
     */
    NullTextCellRenderer(String nullText, TableCellRenderer nonNullRenderer) 
    {
      // save stuff
      _nullText = nullText;
      _nonNullRenderer = nonNullRenderer;
    }

    public Component getTableCellRendererComponent(JTable table, 
      Object value,
      boolean isSelected, boolean hasFocus, int row, int column) 
    {      
      if (value == null)
      {
        // Centering is set only on this instance, so it does not affect how the wrapped renderer
        // aligns non-null values.
        setHorizontalAlignment(SwingConstants.CENTER);
        return super.getTableCellRendererComponent(table, _nullText, 
          isSelected, hasFocus, row, column);
      }
      // let the renderer handle non-null values...
      else
        return _nonNullRenderer.getTableCellRendererComponent(table, value, 
          isSelected, hasFocus, row, column);
    }
  }
  
  // This class should always print integers as integers
  // and decimals as decimals with the proper number of decimal points
  static class FixedDecimalCellRenderer extends DefaultTableCellRenderer 
  {
    private NumberFormat _decFormat;
    private NumberFormat _intFormat;
    
    /**
     * numDecimals fixes the digits after the decimal point for Double and Float values. For
     * example, with 2, the value 1234.5 prints as 1,234.50 in a locale that groups by comma, while
     * the Integer 7 still prints as 7.
     */
    FixedDecimalCellRenderer(int numDecimals) 
    {
      super();
      
      // Both formats use the default locale, so grouping and decimal separators follow the
      // platform settings.
      _intFormat = NumberFormat.getIntegerInstance();
      
      _decFormat = NumberFormat.getNumberInstance();
      
      // set out format to have exactly numDecimals decimals
      _decFormat.setMaximumFractionDigits(numDecimals);
      _decFormat.setMinimumFractionDigits(numDecimals);
      
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      // Null and types not tested below, such as BigDecimal or Short, fall through and render as
      // an empty cell.
      String text = "";
      if (value instanceof Long)
      {
        Long val = (Long)value;        
        text = _intFormat.format(val.longValue());
      }
      else if (value instanceof Integer)
      {
        Integer val = (Integer)value;
        text = _intFormat.format(val.intValue());
      }
      else if (value instanceof Double)
      {
        Double val = (Double)value;
        text = _decFormat.format(val.doubleValue());
      }
      else if (value instanceof Float)
      {
        Float val = (Float)value;
        text = _decFormat.format(val.floatValue());
      }
      
      // delegate to the super class
      return super.getTableCellRendererComponent(table, text,
        isSelected, hasFocus, row, column);
    }
  }
  
  static class PercentCellRenderer extends DefaultTableCellRenderer
  {
    private NumberFormat _percentFormat;
    
    PercentCellRenderer(int numDecimals) 
    {
      super();
      
      // The percent format multiplies by 100. For example, with numDecimals 1, the value 0.1234
      // becomes 12.3%.
      _percentFormat = NumberFormat.getPercentInstance();
      
      // set out format to have exactly numDecimals decimals
      _percentFormat.setMaximumFractionDigits(numDecimals);
      _percentFormat.setMinimumFractionDigits(numDecimals);
      
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
      // Only Double and Float are formatted; integer types and null render as empty text.
      String text = ""; 
      if (value instanceof Double)
      {
        Double val = (Double)value;
        text = _percentFormat.format(val.doubleValue());
      }
      else if (value instanceof Float)
      {
        Float val = (Float)value;
        // The float is widened to double, so 0.1f formats from about 0.10000000149. At a few
        // decimals this still rounds to 10.0%.
        text = _percentFormat.format(val.doubleValue());
      }
      
      // delegate to the super class
      return super.getTableCellRendererComponent(table, text,
        isSelected, hasFocus, row, column);
    }
  }
}
