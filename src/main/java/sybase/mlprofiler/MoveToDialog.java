/*
 * Modal dialog that lets the user choose a new start time and duration inside a session's time
 * range. showDialog fills the fields from the given values, shows the dialog, and returns whether
 * OK was accepted. onOK parses and checks the input against the session bounds and the minimum
 * duration, and it stores new values only when every check passes. Callers then read getStartTime
 * and getDuration, which still hold the values given to showDialog if the dialog was cancelled.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

class MoveToDialog extends BaseDialog implements IMoveToDialogResources
{
	private JTextField 			_startField;
	private JTextField			_durationField;
	private TimeUnitComboBox	_unitCombo;
	private DateFormat			_dateFormat;
	private Resources			_resources;
	
	private long	_startTime;
	private long	_duration;
	/**
	 * Smallest duration accepted; it also pulls the latest allowed start back to the session end
	 * minus this value.
	 */
	private long	_minDuration;
	private Session	_session = null;

	private boolean	_result;	// last dialog result

	public MoveToDialog(MainWindow parent)
	{
		super(parent, Resources.getMLString("MoveToDialogResources", "TITLE"), true, 
			"HELP_MLPROF_GO_TO"
			);

		_resources = Resources.getResources("MoveToDialogResources");

		// set accessible context description (dialog title is automatically the accessible name)
		getAccessibleContext().setAccessibleDescription( _resources.getMLString("ACCESSIBLE_DESCRIPTION") );		

		// date format with full info
		_dateFormat= new SimpleDateFormat( Profiler.settings.getFullDateFormat() );
		// Lenient parsing lets out-of-range fields such as minute 75 roll over instead of failing.
		_dateFormat.setLenient(true);
		// layout controls
		layoutControl();
	}

	/**
	 * _result is reset to false before display() and read after it returns, so only an accepted
	 * onOK yields true.
	 */
	public boolean showDialog(long startTime, long duration, long minDuration,  Session session)
	{
		// save initial time & duration
		_startTime = startTime;
		_duration = duration;
		_minDuration= minDuration;
		
		// remember session here for convenience
		_session= session;

		// default values
		_startField.setText(_dateFormat.format(new Date(_startTime)));
		// The number is shown without a unit, and onOK reads it in whatever unit the combo
		// currently selects.
		_durationField.setText(String.valueOf(_duration));

		// default return value
		_result = false;

		// show dialog
		display();

		// return result
		return _result;
	}

	/**
	 * Labels sit in column 0 and fields in column 1; the duration row also puts the unit combo in
	 * column 2, so the start field spans REMAINDER to line up with both.
	 */
	private void layoutControl()
	{
		Container container = getContentPane();
		GridBagConstraints c = new GridBagConstraints();

		container.setLayout(new GridBagLayout());

		// first row - start time label
		c.gridx = 0;	
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;								
		c.insets.top	= 20;
		c.insets.bottom	= 4;
		c.insets.left	= 15;
		c.insets.right	= 7;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0.0; c.weighty = 0.0;
		SybLabel label = new SybLabel( _resources.getMLString("LABEL_START_TIME") );
		container.add(label, c);

		// second row - duration label
		c.gridy++;
		c.insets.top = 0;
		SybLabel label2 = new SybLabel( _resources.getMLString("LABEL_DURATION") );
		container.add(label2, c);

		// second column - start time field
		c.gridx++;
		c.gridy = 0;
		c.insets.top = 20;
		c.insets.right = 15;
		c.insets.left = 7;
		c.gridwidth = GridBagConstraints.REMAINDER;								
		c.fill = GridBagConstraints.HORIZONTAL; 
		c.weightx = 1.0;
		_startField = new JTextField(15);
		label.setLabelFor(_startField);
		container.add(_startField, c);

		// second row
		c.gridy++;
		c.gridwidth = 1;
		c.insets.top = 0;
		c.insets.right = 7;
		_durationField= new JTextField(15);
		label2.setLabelFor(_durationField);
		container.add(_durationField, c);
		
		// time unit combo
		c.gridx++;
		c.gridwidth = GridBagConstraints.REMAINDER;								
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.EAST;								
		c.insets.right = 15;
		c.insets.left = 0;
		_unitCombo= new TimeUnitComboBox();
		container.add(_unitCombo, c);
		
		// third row - buttons
		c.gridx = 0;
		c.gridy ++;
		c.fill = GridBagConstraints.BOTH;
		c.insets.top = 20;
		c.insets.left = 15;
		c.insets.bottom=10;								
		c.gridheight = GridBagConstraints.REMAINDER;					
		c.anchor = GridBagConstraints.SOUTHEAST;					
		c.weightx = 1.0;
		c.weighty = 1.0;
		JPanel pnl = new JPanel();
		pnl.setLayout(new FlowLayout(FlowLayout.CENTER));
		SybButton buttonOK= getOKButton();
		SybButton buttonCancel= getCancelButton();
		SybButton buttonHelp= getHelpButton();
		DialogUtils.makeComponentsSameWidth(new SybButton[]{buttonOK,buttonCancel,buttonHelp});
		pnl.add(buttonOK);
		pnl.add(buttonCancel);
		pnl.add(buttonHelp);
		container.add(pnl, c);
						
		// Pressing Enter triggers OK, which runs the checks in onOK.
		getRootPane().setDefaultButton(buttonOK);
	}

	boolean onCancel()
	{
		_result = false;
		
		return super.onCancel();
	}

	/**
	 * On any error it shows a message, focuses the field at fault and returns false, leaving the
	 * stored start and duration unchanged.
	 */
	boolean onOK()
	{
		String sStartTime = _startField.getText();
		String sDuration= _durationField.getText();
		long startBound= _session.getStartTime();
		long endBound= _session.getEndTime();

		// parse the time (try with full date, then with fixed patterns)
		ParsePosition pos= new ParsePosition(0);
		Date date = _dateFormat.parse(sStartTime, pos);
		if( date==null ) {
			String[] patterns= {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm","yyyy-MM-dd HH","yyyy-MM-dd"};
			SimpleDateFormat df= new SimpleDateFormat();
			for( int i= 0; date==null && i<patterns.length; i++ ) {
				df.applyPattern(patterns[i]);
				date = df.parse(sStartTime, pos);
			}
		}
		if( date==null ) {
			MessageBox.showError(this, _resources.getFormattedString("ERR_BAD_TIME", sStartTime) );
			_startField.requestFocus(); 
			return false;
		}
		// verify that the time is within bounds
		long startTime= date.getTime();
		// With a session from 1000 to 5000 and a minimum of 500, starts from 1000 to 4500 pass.
		if( startTime<startBound || startTime>(endBound- _minDuration) ) {
			MessageBox.showError(this,
				_resources.getFormattedString(
					"ERR_START_TIME",
					_dateFormat.format(new Date(startBound)),
					_dateFormat.format(new Date(endBound- _minDuration))
				)
			);
			_startField.requestFocus(); 
			return false;
		}

		// verify that the duration is an integer
		int dur;
		// Non-numeric input, or a value outside int range, fails here.
		try { dur= Integer.valueOf(sDuration); }
		catch( NumberFormatException e ) {
			MessageBox.showError(this, _resources.getFormattedString("ERR_BAD_DURATION", sDuration) );
			_durationField.requestFocus(); 
			return false;
		}
		// verify that the end time is within bounds
		long duration= dur* _unitCombo.getSelectedUnit();
		// A start of 4000 in a session ending at 5000 allows at most 1000, which is the upper
		// limit quoted in the message.
		if( (startTime+ duration)>endBound || duration < _minDuration ) {
			MessageBox.showError(this,
				_resources.getFormattedString(
					"ERR_DURATION",
					Long.toString(_minDuration),
					Long.toString(endBound-startTime)
				)
			);
			_durationField.requestFocus(); 
			return false;
		}

		// set new start time and duration
		_startTime = startTime;
		_duration = duration;

		// dialog accepted
		_result = true;

		return true;
	}

	/**
	 * Returns the start accepted by onOK, or otherwise the value passed to showDialog.
	 */
	long getStartTime() 
	{ 
		return _startTime; 
	}

	long getDuration() 
	{ 
		return _duration; 
	}

}
