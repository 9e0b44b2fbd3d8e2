/*
 * Provides the SQL editor used in the query window, built on a text-completing editor. It parses
 * the text into statement locations on demand and caches them until the text or the document
 * object changes. It converts 1-based line and column positions, with tabs expanded to the indent
 * size, into document offsets, which the select-statement, select-line and next/previous
 * navigation methods use to set a selection with the mark at the end and the caret at the start.
 * It also keeps external undo/redo actions enabled to match the undo manager, swaps the text
 * completer client to match the connection's database type, and extends the popup menu with select
 * items and a help item for the word under the mark.
 */
package sybase.isql;

import com.ianywhere.textCompleter.ASETextCompleterClient;
import com.ianywhere.textCompleter.GenericTextCompleterClient;
import com.ianywhere.textCompleter.HANATextCompleterClient;
import com.ianywhere.textCompleter.IQTextCompleterClient;
import com.ianywhere.textCompleter.SATextCompleterClient;
import com.ianywhere.textCompleter.SCEditorWithTextCompleter;
import com.ianywhere.textCompleter.TextCompleterClient;
import com.ianywhere.textCompleter.ULTextCompleterClient;
import com.sybase.customization.CustomizationPage;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTextArea;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;

class SQLTextComponent
   extends SCEditorWithTextCompleter
   implements UndoableEditListener, DocumentListener, CaretListener
{
   //////////////////////////////////////////////////////////////////////////////

   private Insets _insets = new Insets( 2, 2, 2, 2 );

   /**
    * External actions whose enabled state is refreshed after each undoable edit. While null,
    * nothing is updated; release sets them back to null.
    */
   private Action _undoAction = null;
   private Action _redoAction = null;

   /**
    * One-shot flag: the select-line and select-statement items are inserted into the popup only on
    * the first getPopupMenu call, so later calls do not add duplicates.
    */
   private boolean _addSelectLineAndStatementMenuItems = true;

   /**
    * Cached statement boundaries in 1-based lines and columns. Null means stale;
    * getStatementLocations rebuilds the cache by parsing the whole text.
    */
   private ArrayList<StatementLocation> _statementLocations = null;

   //////////////////////////////////////////////////////////////////////////////

   static class MyJScrollPane extends JScrollPane
   {
      /**
       * Lets the static release method reach the editor when it is handed only the scroll pane.
       */
      SQLTextComponent _c;

      MyJScrollPane( SQLTextComponent c )
      {
         super( c );

         _c = c;
      }
   }

   /**
    * Builds a read-only editor inside a scroll pane sized like a plain text area of the given rows
    * and columns. The pane has not been laid out yet, so its size is usually 0x0 and the text
    * area's size wins. For example, a preferred height of 200 becomes 200 + 2 + 2 = 204.
    */
   static JComponent newInstanceOnScrollPane( int rows, int columns, String text )
   {
      SQLTextComponent c = newInstance( rows, columns );
      c.setText( text );
      c.setEditable( false );

      JScrollPane scrollPane = new MyJScrollPane( c );

      //
      // Explicitly determine the size that the scroll pane should use,
      // based on a text area with the given rows and columns.
      //
      SybTextArea tmpTA = new SybTextArea( rows, columns );
      Insets textAreaInsets = c.getInsets();
      Dimension textAreaPrefSize = tmpTA.getPreferredSize();
      Dimension scrollPanePrefSize = scrollPane.getSize();
      scrollPanePrefSize.height = Math.max( scrollPanePrefSize.height, textAreaPrefSize.height )
         + textAreaInsets.top + textAreaInsets.bottom;
      scrollPanePrefSize.width = Math.max( scrollPanePrefSize.width, textAreaPrefSize.width )
         + textAreaInsets.left + textAreaInsets.right;
      scrollPane.setPreferredSize( scrollPanePrefSize );

      return scrollPane;
   }

   /**
    * Sets the parser that drives the editor type and registers the component as its own caret
    * listener, so the status bar's line and column follow the caret. release removes that
    * listener.
    */
   static SQLTextComponent newInstance( int rows, int columns )
   {
      SQLTextComponent c = new SQLTextComponent();
      c.setEditorType( ISQLSCEditorParser.getInstance() );
      c.addCaretListener( c );

      return c;
   }

   /**
    * Accepts either the bare editor or the scroll pane made by newInstanceOnScrollPane; any other
    * component is ignored.
    */
   static void release( JComponent c )
   {
      if ( c instanceof SQLTextComponent )
         ( (SQLTextComponent) c ).release();
      else if ( c instanceof MyJScrollPane )
         ((MyJScrollPane) c)._c.release();
   }

   /**
    * Detaches the caret listener and drops the undo/redo action references before destroy tears
    * down the editor, so no status or action updates reach a dead component.
    */
   void release()
   {
      removeCaretListener( this );
      _undoAction = null;
      _redoAction = null;

      destroy();
   }

   //////////////////////////////////////////////////////////////////////////////

   private SQLTextComponent()
   {
      super();

      // Replacing the whole document makes the cached statement locations refer to old text, so
      // the cache is cleared.
      addPropertyChangeListener( new PropertyChangeListener()
      {
         public void propertyChange( PropertyChangeEvent evt )
         {
            if ( evt.getPropertyName().equals( "document" ) )
            {
               _statementLocations = null;
            }
         }
      } );
   }

   /**
    * With no connection, the completer becomes or stays a generic client with a null connection.
    * Otherwise the database type selects a client class. A current client of that exact class is
    * kept and re-pointed at the new JDBC connection; a different class is replaced with a new one.
    */
   void resetTextCompleter( ISQLConnection isqlConnection )
   {
      TextCompleterClient client = getTextCompleterClient();

      if ( isqlConnection == null )
      {
         if ( client instanceof GenericTextCompleterClient )
            ( (GenericTextCompleterClient) client ).setConnection( null );
         else
            setTextCompleterClient( new GenericTextCompleterClient( null ), true );
         return;
      }

      //
      // Reuse the current client if it matches the database type,
      // otherwise install a new one.
      //
      TextCompleterClient newClient = null;
      Connection conn = isqlConnection.getJDBCConnection();
      switch ( isqlConnection.getDatabaseType() )
      {
         case ISQLConnection.DB_ASA:
            if ( client instanceof SATextCompleterClient )
               ( (SATextCompleterClient) client ).setConnection( conn );
            else
               newClient = new SATextCompleterClient( conn );
            break;
         case ISQLConnection.DB_ASE:
            if ( client instanceof ASETextCompleterClient )
               ( (ASETextCompleterClient) client ).setConnection( conn );
            else
               newClient = new ASETextCompleterClient( conn );
            break;
         case ISQLConnection.DB_IQ:
            if ( client instanceof IQTextCompleterClient )
               ( (IQTextCompleterClient) client ).setConnection( conn );
            else
               newClient = new IQTextCompleterClient( conn );
            break;
         case ISQLConnection.DB_ULTRALITE:
            if ( client instanceof ULTextCompleterClient )
               ( (ULTextCompleterClient) client ).setConnection( conn );
            else
               newClient = new ULTextCompleterClient( conn );
            break;
         case ISQLConnection.DB_HANA:
            if ( client instanceof HANATextCompleterClient )
               ( (HANATextCompleterClient) client ).setConnection( conn );
            else
               newClient = new HANATextCompleterClient( conn );
            break;
         default:
            if ( client instanceof GenericTextCompleterClient )
               ( (GenericTextCompleterClient) client ).setConnection( conn );
            else
               newClient = new GenericTextCompleterClient( conn );
            break;
      }

      // A reused client was already updated in the switch, so only a newly built client needs
      // installing.
      if ( newClient != null )
         setTextCompleterClient( newClient, true );
   }

   //////////////////////////////////////////////////////////////////////////////

   public Insets getInsets()
   {
      return _insets;
   }

   public void setUndoAction( Action a )
   {
      _undoAction = a;
   }

   public void setRedoAction( Action a )
   {
      _redoAction = a;
   }

   private void updateUndoState()
   {
      if ( _undoAction != null )
         _undoAction.setEnabled( getUndoManager().canUndo() );
   }

   private void updateRedoState()
   {
      if ( _redoAction != null )
         _redoAction.setEnabled( getUndoManager().canRedo() );
   }

   public boolean canUndo()
   {
      return getUndoManager().canUndo();
   }

   public boolean canRedo()
   {
      return getUndoManager().canRedo();
   }

   public void undo()
   {
      if ( getUndoManager().canUndo() )
         getUndoManager().undo();
   }

   public void redo()
   {
      if ( getUndoManager().canRedo() )
         getUndoManager().redo();
   }

   public void undoableEditHappened( UndoableEditEvent e )
   {
      // The superclass records the edit first, so the enabled states below reflect the updated
      // undo manager.
      super.undoableEditHappened( e );

      updateUndoState();
      updateRedoState();
   }

   //////////////////////////////////////////////////////////////////////////////

   private void getStatementLocations()
   {
      // Parsing happens only when the cache is stale. The wait cursor is shown for the duration of
      // the parse.
      if ( _statementLocations == null )
      {
         setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

         String text = getText();
         // Non-empty text that lacks a trailing CRLF gets one, so the parser always sees a line
         // ending after the last statement. For example, "select 1" becomes "select 1\r\n". Empty
         // text is passed through unchanged.
         if ( text.length() > 0 && !text.endsWith( "\r\n" ) )
            text = text + "\r\n";

         ParentFrame pFrame =
            (ParentFrame) SwingUtilities.getAncestorOfClass( ParentFrame.class, this );

         // The enclosing frame's connection, if any, is handed to the parser; without a frame the
         // parser gets null.
         ISQLConnection isc = ( pFrame != null ) ? pFrame.getConnection() : null;

         _statementLocations = ParserUtils.getParser(
            null,
            isc,
            new StringReader( text ) ).getStatementLocations();

         setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
      }
   }

   // line is 0-based
   boolean selectStatement( int line )
   {
      boolean retval = false;

      // Statement locations are 1-based, so the 0-based line is shifted before comparing.
      line++; // 0- to 1-based

      getStatementLocations();

      // Takes the first statement whose line range covers the line. Columns are ignored, so on a
      // line shared by two statements the earlier one wins.
      for ( int i = 0; i < _statementLocations.size(); i++ )
      {
         StatementLocation sl = _statementLocations.get( i );

         if ( sl.startLine <= line && line <= sl.endLine )
         {
            int startDot = getDot( sl.startLine, sl.startColumn );
            int endDot =  getDot( sl.endLine, sl.endColumn );

            // Placing the caret at the end and then moving it to the start leaves the mark at the
            // statement end and the caret at its start.
            setCaretPosition( endDot );
            moveCaretPosition( startDot );

            retval = true;
            break;
         }
      }

      return retval;
   }

   /**
    * Uses the caret dot, not the selection end, so repeated calls step backward from the start of
    * the current selection.
    */
   void selectPreviousStatement()
   {
      boolean found = false;
      int start = 0, end = 0;

      //
      // Determine which statement occurs immediately before where the cursor is
      //
      Point caretLineColumn = getCaretLineAndColumn( getCaret().getDot() );

      getStatementLocations();

      for ( int i = _statementLocations.size() - 1; i > 0; --i )
      {
         StatementLocation sl1 = _statementLocations.get( i - 1 );
         StatementLocation sl2 = _statementLocations.get( i );

         if ( ( sl1.endLine < caretLineColumn.y
                || ( sl1.endLine == caretLineColumn.y && sl1.endColumn <= caretLineColumn.x ) )
              &&
              ( caretLineColumn.y < sl2.endLine
                || ( sl2.endLine == caretLineColumn.y && sl2.endColumn >= caretLineColumn.x ) ) )
         {
            start = getDot( sl1.startLine, sl1.startColumn );
            end = getDot( sl1.endLine, sl1.endColumn );
            found = true;
            break;
         }
         else if ( i == _statementLocations.size() - 1 &&
                   ( sl2.endLine < caretLineColumn.y ||
                     ( sl2.endLine == caretLineColumn.y && sl2.endColumn < caretLineColumn.x ) ) )
         {
            start = getDot( sl2.startLine, sl2.startColumn );
            end = getDot( sl2.endLine, sl2.endColumn );
            found = true;
            break;
         }
      }

      if ( found )
      {
         setCaretPosition( end );
         moveCaretPosition( start );
      }
      else
         Toolkit.getDefaultToolkit().beep();
   }

   boolean selectNextStatement()
   {
      boolean found = false;
      int start = 0, end = 0;

      //
      // Determine which statement occurs immediately after where the cursor is
      //
      Point caretLineColumn = getCaretLineAndColumn( getSelectionEnd() );

      getStatementLocations();

      for ( int i = 0; i < _statementLocations.size() - 1; i++ )
      {
         StatementLocation sl1 = _statementLocations.get( i );
         StatementLocation sl2 = _statementLocations.get( i + 1 );

         if ( ( sl1.startLine < caretLineColumn.y
                || ( sl1.startLine == caretLineColumn.y && sl1.startColumn <= caretLineColumn.x ) )
              &&
              ( caretLineColumn.y < sl2.startLine
                || ( sl2.startLine == caretLineColumn.y && caretLineColumn.x < sl2.startColumn ) ) )
         {
            start = getDot( sl2.startLine, sl2.startColumn );
            end = getDot( sl2.endLine, sl2.endColumn );
            found = true;
            break;
         }
         else if ( i == 0 &&
                   ( caretLineColumn.y < sl1.startLine ||
                     ( caretLineColumn.y == sl1.startLine && caretLineColumn.x <= sl1.startColumn ) ) )
         {
            start = getDot( sl1.startLine, sl1.startColumn );
            end = getDot( sl1.endLine, sl1.endColumn );
            found = true;
            break;
         }
      }

      if ( found )
      {
         setCaretPosition( end );
         moveCaretPosition( start );

         ensureSelectionIsVisible();
      }
      else
         Toolkit.getDefaultToolkit().beep();

      return found;
   }

   // line and column are 1-based
   int getDot( int line, int column )
   {
      int retval = 0;

      String docString = getText();
      int tabSize = getIndentSize();

      int l = 1, c = 1;
      int index = 0;

      while ( index < docString.length() )
      {
         if ( l == line && c == column )
            break;

         char ch = docString.charAt( index );

         if ( ch == '\n' )
         {
            l++;
            c = 1;
            retval++;
         }
         else if ( ch == '\t' )
         {
            c += ( tabSize - ( ( c - 1 ) % tabSize ) );
            retval++;
         }
         else if ( ch == '\r' )
         {
         }
         else
         {
            c++;
            retval++;
         }

         index++;
      }

      return retval;
   }

   // lines and columns are 1-based
   int[] getDots( Point[] lineAndColumns )
   {
      int[] retval = new int[ lineAndColumns.length ];
      int f_index = 0;

      String docString = getText();
      int tabSize = getIndentSize();

      int l = 1, c = 1;
      int index = 0, dot = 0;

      while ( index < docString.length() )
      {
         // The target is checked before the character is consumed, so the recorded dot is the
         // offset of the character at that position.
         if ( l == lineAndColumns[ f_index ].y && c == lineAndColumns[ f_index ].x )
         {
            retval[f_index++] = dot;
            if ( f_index == lineAndColumns.length )
               break;
         }

         char ch = docString.charAt( index );

         if ( ch == '\n' )
         {
            l++;
            c = 1;
            dot++;
         }
         else if ( ch == '\t' )
         {
            c += ( tabSize - ( ( c - 1 ) % tabSize ) );
            dot++;
         }
         else if ( ch == '\r' )
         {
         }
         else
         {
            c++;
            dot++;
         }

         index++;
      }

      return retval;
   }

   void ensureSelectionIsVisible()
   {
      int start = getSelectionStart();
      int end = getSelectionEnd();

      try
      {
         // Scrolls to the union of the rectangles at both selection ends, so a multi-line
         // selection is shown as a whole where it fits. A bad offset leaves the scroll position
         // unchanged.
         Rectangle r1 = modelToView( start );
         Rectangle r2 = modelToView( end );
         scrollRectToVisible( r1.union( r2 ) );
      }
      catch ( BadLocationException e )
      {
      }
   }

   //////////////////////////////////////////////////////////////////////////////


   public void changedUpdate( DocumentEvent e )
   {
      // Any text change invalidates the cached statement locations before the superclass handles
      // the event.
      _statementLocations = null;
      super.changedUpdate( e );
   }

   public void insertUpdate( DocumentEvent e )
   {
      _statementLocations = null;
      super.insertUpdate( e );
   }

   public void removeUpdate( DocumentEvent e )
   {
      _statementLocations = null;
      super.removeUpdate( e );
   }

   public void caretUpdate( CaretEvent e )
   {
      updateLineAndColumnLabel( e.getDot() );
   }

   void updateStatusBarInformation()
   {
      updateLineAndColumnLabel( getCaret().getDot() );
   }

   /**
    * Updates the line and column only when the top-level window is a ParentFrame. The Point's y is
    * passed as the line and its x as the column.
    */
   private void updateLineAndColumnLabel( int offset )
   {
      Window w = SwingUtilities.getWindowAncestor( this );

      if ( w != null && w instanceof ParentFrame )
      {
         Point lineCol = getCaretLineAndColumn( offset );

         ( (ParentFrame) w ).updateCursorLocation( this, lineCol.y, lineCol.x );
      }
   }

   //////////////////////////////////////////////////////////////////////////////

   private class HelpMenuItem extends SybMenuItem implements ActionListener
   {
      private String _editorText;

      HelpMenuItem( String title )
      {
         super( title );

         this.addActionListener( this );
      }

      /**
       * Receives up to 256 characters starting at the word, so the plugin can look at the
       * statement context beyond the single word.
       */
      void setEditorText( String editorText )
      {
         _editorText = editorText;
      }

      /**
       * Detaches the self-registered listener and drops the text; getPopupMenu calls this before
       * removing the item.
       */
      void destroy()
      {
         _editorText = null;

         this.removeActionListener( this );
      }

      public void actionPerformed( ActionEvent evt )
      {
         ParentFrame curFrame = (ParentFrame)
            SwingUtilities.getAncestorOfClass( ParentFrame.class, SQLTextComponent.this );

         if ( curFrame != null )
         {
            ISQLConnectionImpl curConn = (ISQLConnectionImpl) curFrame.getConnection();

            ISQLPlugin plugin = curConn.getPlugin();

            if ( plugin == null )
            {
               ISQLPlugin[] plugins = PluginMgr.getPluginList();
               if ( plugins.length > 0 )
                  plugin = plugins[0];
            }

            if ( plugin != null )
            {
               String[] helpTopicIDs;
               if ( ( helpTopicIDs = plugin.getHelpIDForSQL( _editorText ) ) != null )
                  plugin.showHelp( curFrame, helpTopicIDs[0] );
               else
                  SybOptionPane.showMessageDialog(
                     curFrame,
                     ISQLResource.getISQLString( ErrorMessages.getName(), "NO_HELP_FOR_TOPIC" ),
                     curFrame.getTitle(),
                     JOptionPane.ERROR_MESSAGE );
            }
         }
      }
   }

   /**
    * The listener is the item itself, so destroy must remove it to release the reference to the
    * enclosing editor.
    */
   class SelectLineMenuItem extends SybMenuItem implements ActionListener
   {
      SelectLineMenuItem()
      {
         super( ISQLResource.getISQLString( GeneralResources.getName(), "EDITOR_MENU_SELECT_LINE" ) );
         addActionListener( this );
      }

      void destroy()
      {
         removeActionListener( this );
      }

      public void actionPerformed( ActionEvent evt )
      {
         selectCurrentLine();
      }
   }

   void selectCurrentLine()
   {
      requestFocusInWindow();
      // The caret line is 1-based; subtracting one gives the 0-based line that setSelectedLines
      // expects.
      int currentLine = (int) getCaretLineAndColumn().getY() - 1;
      setSelectedLines( currentLine, currentLine );
   }

   class SelectStatementMenuItem extends SybMenuItem implements ActionListener
   {
      SelectStatementMenuItem()
      {
         super( ISQLResource.getISQLString( GeneralResources.getName(), "EDITOR_MENU_SELECT_STATEMENT" ) );
         addActionListener( this );
      }

      void destroy()
      {
         removeActionListener( this );
      }

      public void actionPerformed( ActionEvent evt )
      {
         selectCurrentStatement();
      }
   }

   boolean selectCurrentStatement()
   {
      boolean retval = false;

      int start = 0, end = 0;

      requestFocusInWindow();

      //
      // Determine which statement contains the cursor, or else the first one after it
      //
      Point where = getCaretLineAndColumn( getSelectionEnd() );

      getStatementLocations();

      for ( int i = 0; i < _statementLocations.size(); i++ )
      {
         StatementLocation sl = _statementLocations.get( i );

         // Only the line is compared in this first test, so a statement starting later on the same
         // line is caught only by the containment test.
         if ( sl.startLine > where.y || // after the correct statement
              ( ( sl.startLine < where.y
                  || ( sl.startLine == where.y && sl.startColumn <= where.x ) )
                &&
                ( where.y < sl.endLine
                  || ( sl.endLine == where.y && where.x <= sl.endColumn ) ) ) )
         {
            start = getDot( sl.startLine, sl.startColumn );
            end = getDot( sl.endLine, sl.endColumn );
            retval = true;
            break;
         }
      }

      if ( retval )
      {
         setCaretPosition( end );
         moveCaretPosition( start );
      }

      return retval;
   }

   public JPopupMenu getPopupMenu()
   {
      JPopupMenu popup = super.getPopupMenu();

      if ( _addSelectLineAndStatementMenuItems )
      {
         _addSelectLineAndStatementMenuItems = false;

         // Each item is inserted at index 0, so the final top order is Select Statement, Select
         // Line, then the separator.
         popup.insert( new JSeparator(), 0 );
         popup.insert( new SelectLineMenuItem(), 0 );
         popup.insert( new SelectStatementMenuItem(), 0 );
      }

      try
      {
         // Finds the word around the mark by scanning left and right until a delimiter or a
         // document end. For example, with the mark inside "from" in "select * from t", s stops at
         // 'f' and e stops after 'm'.
         int index = getCaret().getMark();
         int s = index, e = index;
         // Delimiters are whitespace, arithmetic and comparison operators, brackets, the period,
         // comma, pipe, quotes and semicolon.
         String str = " \t\r\n=+-*/|()[].,<>\'\";";
         while ( index > 0 && str.indexOf( getText(index-1, 1).charAt( 0 ) ) == -1 )
            s = --index;
         index = e;
         while ( index < getDocument().getLength() && str.indexOf( getText(index, 1).charAt( 0 ) ) == -1 )
            e = ++index;

         String editorText;
         if ( s != e )
            editorText = getText( s, e - s );
         else
            editorText = null;

         // The help item, when present, is always at index 0, with its separator at index 1. This
         // is how a previous help item is recognised and reused.
         Component c;
         if ( popup.getComponentCount() > 0 )
            c = popup.getComponent( 0 );
         else
            c = null;

         if ( editorText != null )
         {
            String helpOnMenuString =
               ISQLResource.getFormattedString( ErrorMessages.getName(), "HelpForStatement", editorText );

            HelpMenuItem hmi;
            if ( c != null && c instanceof HelpMenuItem )
            {
               hmi = (HelpMenuItem) c;
               hmi.setText( helpOnMenuString );
            }
            else
            {
               hmi = new HelpMenuItem( helpOnMenuString );
               popup.insert( new JSeparator(), 0 );
               popup.insert( hmi, 0 );
            }

            // The help text is capped at the document end. For example, with s = 10 and a length
            // of 100, it covers offsets 10 to 99.
            editorText = getText( s, Math.min( s +256, getDocument().getLength() ) - s );
            hmi.setEditorText( editorText );
         }
         else if ( c != null && c instanceof HelpMenuItem )
         {
            HelpMenuItem hmi = (HelpMenuItem) c;
            hmi.destroy();

            // Index 1 (the separator) is removed before index 0, so removing the item first cannot
            // shift the separator into a different slot.
            popup.remove( 1 );
            popup.remove( 0 );
         }
      }
      catch ( javax.swing.text.BadLocationException ble )
      {
      }

      return popup;
   }

   // The lines are 0-based
   void setSelectedLines( int startLine, int endLine )
   {
      setSelectedLines( startLine, endLine, false );
   }

   // The lines are 0-based
   void setSelectedLines( int startLine, int endLine, boolean appendSelection )
   {
      int start = getSelectionStart();
      int end = getSelectionEnd();

      // add the CRLF
      goTo( endLine + 1 + 1 );
      int endIndex = getCaretPosition();

      goTo( startLine + 1 );
      int startIndex = getCaretPosition();

      // Merges with the previous selection after ordering its two ends, so the result covers both
      // ranges whichever direction the old selection ran.
      if ( appendSelection )
      {
         // extend the new range so that it also covers the previous selection
         int oldStart, oldEnd;
         if ( start < end )
         {
            oldStart = start;
            oldEnd = end;
         }
         else
         {
            oldStart = end;
            oldEnd = start;
         }

         if ( oldStart < startIndex )
            startIndex = oldStart;

         if ( oldEnd > endIndex )
            endIndex = oldEnd;
      }

      setCaretPosition( endIndex );
      moveCaretPosition( startIndex );
   }

   // The lines are 0-based
   void setSelectedText( int startLine, int startColumn, int endLine, int endColumn )
   {
      int startIndex = getDot( startLine + 1, startColumn );
      int endIndex = getDot( endLine + 1, endColumn );

      setCaretPosition( startIndex );
      moveCaretPosition( endIndex );
   }

   //////////////////////////////////////////////////////////////////////////////

   public CustomizationPage[] getCustomizationPages()
   {
      CustomizationPage[] pages = super.getCustomizationPages();

      if ( pages != null )
      {
         ParentFrame pFrame =
            (ParentFrame) SwingUtilities.getAncestorOfClass( ParentFrame.class, this );

         if ( pFrame != null )
         {
            ISQLConnectionImpl isc = (ISQLConnectionImpl) pFrame.getConnection();

            for ( int i = 0; i < pages.length; ++i )
            {
               pages[i] = (CustomizationPage) Proxy.newProxyInstance(
                  pages[i].getClass().getClassLoader(),
                  new Class[] { CustomizationPage.class },
                  new CustomizationPageProxy( pFrame, isc, pages[i] ) );
            }
         }
      }

      return pages;
   }
}
