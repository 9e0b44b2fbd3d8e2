/*
 * Preferences page for command files, file-browser folders, the tab bar and, on Windows, the file
 * association for .sql, .saplan and .aseplan files. The constructor runs readSettings to load the
 * _opt_ fields, then createUI builds controls seeded from them, so that order is required. Error
 * action and echo are stored per connection, while the folder choice and tab-bar setting are
 * global preferences. acceptChanges copies the control states back, writes both kinds of
 * preference, and changes the registry only when the association checkbox differs from the last
 * known state.
 */
package sybase.isql;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.customization.CustomizeDialog;
import com.sybase.util.Platform;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.win32.Registry;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.Border;

class GeneralPage extends BasePage implements ActionListener {

  
  
  //
  // preference options
  //
  private boolean	    _opt_echoCommands;
  /**
   * Holds the stored option value, such as "Notify_stop", not the localized text shown in the
   * combo box.
   */
  private String            _opt_errorAction;
  private boolean           _opt_associateISQLWithSQLFiles;
  private boolean           _opt_setInitialFolderForFileBrowsers;
  private boolean           _opt_autoHideTabBar;

//
// UI state
//
  
 private SybCheckBox			    _echoCommands;
 private com.sybase.util.UserDataComboBox             _errorAction;
 /**
  * Stays null unless createUI builds the file association panel, which it does only on Windows;
  * acceptChanges reads it under the same condition.
  */
 private SybCheckBox                _associateISQLWithSQLFiles             = null;
 private SybRadioButton             _useCurrentFolderForFileBrowsers       = null;
 private SybRadioButton             _useLastFolderForFileBrowsers          = null;
 private SybCheckBox                _autoHideTabBar;
 
GeneralPage(CustomizeDialog parent, ISQLConnection conn)
{
  super(parent, conn);

  readSettings();
  createUI();
}


private void readSettings() {
  
  _opt_echoCommands = Preferences.getBooleanOption(_connection, "echo", false);
  _opt_errorAction = Preferences.getStringOption(_connection, "on_error", false);
  // Associate field set to false initially
  _opt_associateISQLWithSQLFiles = false;
  // The checkbox starts checked only if the .sql key names a program id, that id has a
  // SHELL\OPEN\COMMAND value, and that command contains this application's path. Any missing value
  // leaves it false.
  if (GeneralPage.onWindows() && Registry.isInstalled()) {
    String progId = Registry.getValue(2, ".sql", null);
    if (progId != null) {
      String shellOpenCommand = Registry.getValue(2,
                                             progId + "\\SHELL\\OPEN\\COMMAND", null);
      if (shellOpenCommand != null) {
        if (shellOpenCommand.indexOf(ISQLLoader.getApplicationPath()) != -1) {
          _opt_associateISQLWithSQLFiles = true;
        }
      }
    }
  }
  // Global preferences, not options of the connection.
  _opt_setInitialFolderForFileBrowsers = Preferences.getBoolean("setInitialFolderForFileBrowsers");
  _opt_autoHideTabBar = Preferences.getBoolean("autoHideTabBar");
}

private void createUI()
{
  setLayout( new GridBagLayout() );

  GridBagConstraints gbc = new GridBagConstraints();
  gbc.fill = GridBagConstraints.HORIZONTAL;
  gbc.insets = new Insets(0, 0, 5 ,0);

  setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
  
  //
  // command files
  //
  
  JPanel commandFiles = createCommandFilePanel();
        
  gbc.gridx = 0;
  // gridy starts at GridBagConstraints.RELATIVE (-1), so the first increment puts this panel in
  // row 0 and each later panel one row lower.
  gbc.gridy++;
  gbc.weightx = 1;
  gbc.anchor = GridBagConstraints.WEST;
  add( commandFiles, gbc );
  
  JPanel folderPanel = createFoldersPanel();
  
  gbc.gridx = 0;
  gbc.gridy++;
  gbc.weightx = 1;
  gbc.anchor = GridBagConstraints.WEST;
  add( folderPanel, gbc );

  //
  // File Association
  //
  if(GeneralPage.onWindows())
  {
    // When not on Windows this panel is left out and the later rows move up by one.
    JPanel fileAssoc = createFileAssociationPanel();
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    add( fileAssoc, gbc );
  }
  
  JPanel tabBarSettings = createTabPanel();

  // Reuses the gridx, weightx and anchor values set for the panel before.
  gbc.gridy++;
  add( tabBarSettings, gbc );
  
  // fill remaining space
  Component spacer = Box.createVerticalGlue();
  gbc.gridx = 0;
  gbc.gridy++;
  gbc.weightx = 1;
  // The glue is the only row with vertical weight, so it takes the spare height and keeps the
  // panels at the top.
  gbc.weighty = 1;
  gbc.anchor = GridBagConstraints.WEST;
  add( spacer, gbc );
}

/**
 * Empties the error combo box and drops its reference before the base class cleanup.
 */
public void destroy() {

  _echoCommands = null;

  _errorAction.removeAllItems();
  _errorAction = null;

  super.destroy();
}

JPanel createTabPanel() {
  JPanel tabPanel = new JPanel(new GridBagLayout());
  
  Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

  Border titleBorder = BorderFactory.createTitledBorder( 
    ISQLResource.getISQLString(GeneralResources.getName(),"TAB_OPTIONS_BORDER"));
  
  Border compoundBorder = 
    BorderFactory.createCompoundBorder( titleBorder, emptyBorder );
          
  tabPanel.setBorder( compoundBorder );
  
  _autoHideTabBar = new SybCheckBox(
          ISQLResource.getISQLString(GeneralResources.getName(), "AUTO_HIDE_TAB_BAR_CHECKBOX"));
  // acceptChanges saves this checkbox's state directly, without going through _opt_autoHideTabBar.
  _autoHideTabBar.setSelected(_opt_autoHideTabBar);
  
  tabPanel.add(_autoHideTabBar, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0));

  return tabPanel;
}

/**
 * Creates the folders-for-file-browsers border and UI.
 */
 private JPanel createFoldersPanel()
{
  //
  // folder browsers 
  //
	JPanel folders = new JPanel();
  folders.setLayout( new BoxLayout(folders, BoxLayout.Y_AXIS) );

  Border emptyBorder = BorderFactory.createEmptyBorder( 0, 5, 5, 5 );
  Border titleBorder = BorderFactory.createTitledBorder( 
    ISQLResource.getISQLString(GeneralResources.getName(),"FolderForBrowsers"));
  Border compoundBorder = 
    BorderFactory.createCompoundBorder( titleBorder, emptyBorder );
          
  folders.setBorder(compoundBorder);
  folders.setAlignmentX( 0 );
  folders.add( new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), "FoldersForBrowsersAbout")) );
  folders.add( Box.createVerticalStrut(5) );

  
  _useLastFolderForFileBrowsers = new SybRadioButton(
          ISQLResource.getISQLString(GeneralResources.getName(), "UseLastFolderForBrowsers"));
  folders.add( _useLastFolderForFileBrowsers );
  
  _useCurrentFolderForFileBrowsers = new SybRadioButton(
          ISQLResource.getISQLString(GeneralResources.getName(), "UseCurrentFolderForBrowsers"));
  folders.add(_useCurrentFolderForFileBrowsers);
  // The ButtonGroup makes the two choices exclusive. A stored true selects "last folder" and false
  // selects "current folder"; acceptChanges saves whether "last folder" is selected.
  ButtonGroup radioButtons = new ButtonGroup();
  radioButtons.add(_useCurrentFolderForFileBrowsers);
  radioButtons.add(_useLastFolderForFileBrowsers);
  if(_opt_setInitialFolderForFileBrowsers)
  {
    _useLastFolderForFileBrowsers.setSelected(true);
  }
  else
  {
    _useCurrentFolderForFileBrowsers.setSelected(true);
  }
 
 return folders;
}

 private JPanel createFileAssociationPanel()
  {
    JPanel fileAssocButton = new JPanel();

    fileAssocButton.setLayout( new BoxLayout(fileAssocButton, BoxLayout.X_AXIS) );
    Border emptyBorder = BorderFactory.createEmptyBorder( 0, 5, 5, 5 );
    Border titleBorder = BorderFactory.createTitledBorder( 
      ISQLResource.getISQLString(GeneralResources.getName(),"FileAssociation"));
  
    Border compoundBorder = 
      BorderFactory.createCompoundBorder( titleBorder, emptyBorder );
          
    fileAssocButton.setBorder( compoundBorder );
    fileAssocButton.setAlignmentX( 0 );

    _associateISQLWithSQLFiles =
      new SybCheckBox(ISQLResource.getISQLString(GeneralResources.getName(),"AssociateISQLWithSQLFiles"));
    
    if( _opt_associateISQLWithSQLFiles )
      _associateISQLWithSQLFiles.setSelected(true);
    fileAssocButton.add( _associateISQLWithSQLFiles );

  
    // When Platform.isVista() is true, an icon is shown next to the checkbox.
    if (Platform.isVista()) {
      SybLabel vistaImage = new SybLabel(ASAComponentsImageLoader.getImageIcon("vistashield", 1001));
      fileAssocButton.add(vistaImage);
    }
    return fileAssocButton;
  } // end of createFileAssociationPanel()

/**
 * Performs no work; the page reads its controls only in acceptChanges.
 */
public void actionPerformed( ActionEvent ev )
{
  Object source = ev.getSource();
  
  // nothing to do right now
}


private JPanel createCommandFilePanel()
{
    ISQLResource resource = ISQLResource.getISQLResource(GeneralResources.getName());
    
  //
  // command files
  //
  
  JPanel commandFiles = new JPanel( new GridBagLayout() );

  Border emptyBorder = BorderFactory.createEmptyBorder( 0, 5, 0, 5 );
  Border titleBorder = BorderFactory.createTitledBorder( 
    resource.getISQLString("Command Files"));
  Border compoundBorder = 
    BorderFactory.createCompoundBorder( titleBorder, emptyBorder );
          
  commandFiles.setBorder( compoundBorder );
  commandFiles.setAlignmentX( 0 );

  // Parallel to errorValues: display entry i stores value i. For example, "Notify and stop" saves
  // "Notify_stop", so the two arrays must stay in the same order.
  String errorItems[] =
  { resource.getISQLString("Continue"),
    resource.getISQLString("Exit"),
    resource.getISQLString("Notify and continue"),
    resource.getISQLString("Notify and exit"),
    resource.getISQLString("Notify and stop"),
    resource.getISQLString("Prompt"),
    resource.getISQLString("Stop") };
                                 
  String errorValues[] =
  { "Continue",
    "Exit",
    "Notify_continue",
    "Notify_exit",
    "Notify_stop",
    "Prompt",
    "Stop" };


  SybLabel errorLabel = new SybLabel( resource.getISQLString("When an error occurs:") );

  _errorAction = new com.sybase.util.UserDataComboBox( errorItems, errorValues );
  // Picks the entry whose stored value equals the loaded option.
  _errorAction.setSelectedByUserData( _opt_errorAction );
  _errorAction.setAlignmentX( 0 );
  errorLabel.setLabelFor(_errorAction);

  commandFiles.add( errorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets( 0, 0, 5, 5 ), 0, 0) );
  commandFiles.add( _errorAction, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets( 0, 0, 5, 0 ), 0, 0) );


  _echoCommands =
    new SybCheckBox( resource.getISQLString( "Echo command files to log" ) );

  _echoCommands.setSelected( _opt_echoCommands );
  // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox spans both columns of row 1.
  commandFiles.add( _echoCommands, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0) );

  return commandFiles;
}


public void acceptChanges()
{
    // Index -1 means nothing is selected, and the previous option value is kept.
    int errorAction = _errorAction.getSelectedIndex();
    if( errorAction != -1 )
      _opt_errorAction = (String)_errorAction.getUserData( errorAction );
  
  //
  // command files
  //
  
  _opt_echoCommands = _echoCommands.isSelected();

  _opt_setInitialFolderForFileBrowsers = _useLastFolderForFileBrowsers.isSelected();
  
  
  //
  // now make the changes to the connection
  //
  
  Preferences.setStringOption(_connection, "on_error", _opt_errorAction);
  Preferences.setBooleanOption(_connection, "echo", _opt_echoCommands);
  
  //
  // write global preferences
  //
  Preferences.setBoolean("setInitialFolderForFileBrowsers", _opt_setInitialFolderForFileBrowsers);
  // The registry is touched only on Windows with Registry available, and only when the checkbox
  // differs from the last known state. Updating _opt_associateISQLWithSQLFiles afterwards keeps a
  // second accept from writing again.
  Preferences.setBoolean("autoHideTabBar", _autoHideTabBar.isSelected());
  //
  // File Association is only valid on Windows
  //  
  if ( GeneralPage.onWindows() && Registry.isInstalled()) {
    boolean associateISQLWithSQLFiles = _associateISQLWithSQLFiles.isSelected();
    if ( associateISQLWithSQLFiles != _opt_associateISQLWithSQLFiles ) {
      if ( associateISQLWithSQLFiles == true)
        associateDBISQLWithSQLFiles();
      else
        disassociateDBISQLWithSQLFiles();
      _opt_associateISQLWithSQLFiles = associateISQLWithSQLFiles;
    }
  }
}

/**
 * Program ids created by associateDBISQLWithSQLFiles and deleted by
 * disassociateDBISQLWithSQLFiles; both methods depend on these exact names.
 */
private static String	SCRIPT_FILE_ASSOCIATION_PROGID	= "sybase.dbisql_script.17";
private static String	SAPLAN_FILE_ASSOCIATION_PROGID	= "sybase.dbisql_saplan.17";
private static String	ASEPLAN_FILE_ASSOCIATION_PROGID	= "sybase.dbisql_aseplan.17";

/**
 * Registers each of the three extensions with its own program id and localized type name. All
 * three share one open command, and the icon argument is the application path plus a suffix.
 */
private void associateDBISQLWithSQLFiles() {
    // The command is the quoted application path, then -f and the quoted "%1" placeholder that the
    // Windows shell fills with the file's path. For app.exe this gives "app.exe" -f "%1", and the
    // quotes keep paths with spaces whole.
    StringBuilder shellOpenCommand = new StringBuilder(256);
    shellOpenCommand.append('"');
    shellOpenCommand.append(ISQLLoader.getApplicationPath());
    shellOpenCommand.append("\"");
    shellOpenCommand.append(" -f \"%1\"");

    // Script file (.sql)
    FileAssociation.create(new String[] {".sql"},
                 ISQLResource.getISQLString(GeneralResources.getName(),"SQL_SCRIPT_FILE_TYPE"),
                 SCRIPT_FILE_ASSOCIATION_PROGID,
                 ISQLLoader.getApplicationPath() + ",-1001",
                 shellOpenCommand.toString());

    // SA Plan file (.saplan)
    FileAssociation.create(new String[] {".saplan"},
                 ISQLResource.getISQLString(GeneralResources.getName(),"SAPLAN_FILE_TYPE"),
                 SAPLAN_FILE_ASSOCIATION_PROGID,
                 ISQLLoader.getApplicationPath() + ",-1002",
                 shellOpenCommand.toString());

    // ASE Plan file (.aseplan)
    FileAssociation.create(new String[] {".aseplan"},
                 ISQLResource.getISQLString(GeneralResources.getName(),"ASEPLAN_FILE_TYPE"),
                 ASEPLAN_FILE_ASSOCIATION_PROGID,
                 ISQLLoader.getApplicationPath() + ",-1002",
                 shellOpenCommand.toString());
}

/**
 * Deletes the whole registry tree under each of the three program ids.
 */
private void disassociateDBISQLWithSQLFiles() {
    recursiveDeleteKey(2, SCRIPT_FILE_ASSOCIATION_PROGID);
    recursiveDeleteKey(2, SAPLAN_FILE_ASSOCIATION_PROGID);
    recursiveDeleteKey(2, ASEPLAN_FILE_ASSOCIATION_PROGID);
}

/**
 * Works depth-first, deleting children before their parent, because Windows will not delete a
 * registry key that still has subkeys. For P\shell\open\command it deletes command, then open,
 * then shell, then P. A failed delete is ignored.
 */
private void recursiveDeleteKey(int hKey, String keyname) {
    // Delete all the sub-keys from the deepest branch up to the current node
    Vector keynames = Registry.enumerateKeys(hKey, keyname);
    for(int i=0; i < keynames.size(); ++i) {
        recursiveDeleteKey(hKey, keyname + "\\" + keynames.elementAt(i).toString());
    }

    // Now delete the current keyname, which at this point should have no
    // sub-keys
    if ( Registry.deleteKey(hKey, keyname) == false) {
        // do nothing
    }
}
    
  
  public Icon getCustomizationGroupIcon()
  {
    return ISQLImages.getImageIcon( "isql16" );
  }

  
  public String getTitle()
  {
    return ISQLResource.getISQLString(GeneralResources.getName(),"Commands");
  } 
  
  public void showHelp()
  {
    // Requires _connection to be an ISQLConnectionImpl, or the cast throws.
    ISQLHelpManager.showHelp( (ISQLConnectionImpl)_connection, _parent,
      "HELP_ISQL_OPTIONS_GENERAL" );  
  }
  
  public Component getComponent() {
    return this;
  }


  /**
   * True when the os.name property contains "Windows" (case-sensitive), as in "Windows 10".
   * readSettings, createUI and acceptChanges all use this same check.
   */
  static boolean onWindows() {
	  if( System.getProperty("os.name").indexOf("Windows") != -1) {
		  return true;
	  }
	  else {
		  return false;
	  }
  }

}
