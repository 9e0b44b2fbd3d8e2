/*
 * Holds the chart's display preferences: phase and background colors, ruler, tool-tip and
 * auto-scroll switches, bar sizing and the time format. Each color getter reads its value from
 * Profiler.settings once, falling back to a built-in default, and keeps it in a field; each setter
 * updates that field and writes the value back to the settings. Boolean and integer preferences
 * are not cached and are read from the settings on every call. Fill paints are built from a
 * pattern number, a phase color and the chart background, then cached; color setters discard the
 * cached paints so later calls rebuild them with the new colors.
 */
package sybase.mlprofiler;

import java.awt.Paint;
import java.text.SimpleDateFormat;
import java.util.Date;

// class to hold chart's required user-interface information
class ChartUI
{
	// ColorProperty tag
	private static final String PROP_SYNC_REQUEST_COLOR = "Chart.SyncRequestColor";
	private static final String PROP_RECEIVING_UPLOAD_COLOR = "Chart.ReceiveUploadColor";
	private static final String PROP_AWAITING_CONN_FOR_SYNC_COLOR = "Chart.GetDBWorkerColor";
	private static final String PROP_CONNECTING_COLOR = "Chart.ConnectColor";
	private static final String PROP_AUTH_USER_COLOR = "Chart.AuthUserColor";
	private static final String PROP_BEGIN_SYNC_COLOR = "Chart.BeginSyncColor";
	private static final String PROP_APPLY_UPLOAD_COLOR = "Chart.ApplyUploadColor";
	private static final String PROP_PREPARE_FOR_DOWNLOAD_COLOR = "Chart.PrepareForDownloadColor";
	private static final String PROP_FETCH_DOWNLOAD_COLOR = "Chart.FetchDownloadColor";
	private static final String PROP_END_SYNC_COLOR = "Chart.EndSyncColor";

	private static final String PROP_SENDING_DOWNLOAD_COLOR = "Chart.SendDownloadColor";
	private static final String PROP_WAITING_FOR_DOWNLOAD_ACK_COLOR = "Chart.WaitForDownloadAckColor";
	private static final String PROP_AWAITING_CONN_FOR_ACK_COLOR = "Chart.GetDBWorkerDownloadForAckColor";
	private static final String PROP_CONNECTING_FOR_ACK_COLOR = "Chart.ConnectForDownloadAckColor";
	private static final String PROP_NON_BLOCKING_DOWNLOAD_ACK_COLOR = "Chart.NonBlockingDownloadAckColor";

	// BooleanProperty tags
	private static final String PROP_SHOW_H = "Chart.ShowHRuler";
	private static final String PROP_SHOW_V = "Chart.ShowVRuler";

	// Integer tags
	private static final String PROP_BAR_MIN_HEIGHT = "Chart.BarMinHeight";
	private static final String PROP_BAR_GAP = "Chart.BarGap";

	// ColorProperties
	private static final String PROP_CHART_COLOR = "Chart.ChartBackground";
	private static final String PROP_SYNC_OUTLINE_SELECTED_COLOR = "Chart.ChartSyncOutlineSelected";
	private static final String PROP_SYNC_OUTLINE_COLOR = "Chart.ChartSyncOutline";

	// BooleanProperties
	private static final String PROP_HRULER_TT = "Chart.HRulerToolTips";
	private static final String PROP_SHOW = "Chart.Show";
	private static final String PROP_AUTO_SCROLL = "Chart.AutoScroll";

	// Cache variables
	private FillColor _chartColor = null;
	private FillColor _syncOutlineSelectedColor = null;
	private FillColor _syncOutlineColor = null;

	/**
	 * One cache field per sync phase handled by getSyncColor and setSyncColor, each null until
	 * first read or set.
	 */
	private FillColor _requestColor = null;
	private FillColor _receivingUploadColor = null;
	private FillColor _awaitingConnForSyncColor = null;
	private FillColor _connectingColor = null;
	private FillColor _authColor = null;
	private FillColor _beginSyncColor = null;
	private FillColor _uploadColor = null;
	private FillColor _prepForDownloadColor = null;
	private FillColor _downloadColor = null;
	private FillColor _sendingDownloadColor = null;
	private FillColor _waitingForDownloadAckColor = null;
	private FillColor _endSyncColor = null;
	private FillColor _awaitingConnForAckColor = null;
	private FillColor _connectingForAckColor = null;
	private FillColor _nonBlockingDownloadAckColor = null;

	/**
	 * Kept only in memory, unlike the other switches, so it is not saved to the settings.
	 */
	private boolean _chartVSBVisible = false;

	// Formatter for displayed times.
	private SimpleDateFormat _dateFormat;

	// Cache of paints, indexed by pattern and then sync state.
	private Paint _savedPaints[][] = null;

	/**
	 * The date pattern is applied only here, so a later change to the settings' full date format
	 * does not affect an existing instance. The paint cache starts with 17 pattern slots whose
	 * inner arrays are created on demand by getPaint.
	 */
	ChartUI()
	{
		_dateFormat = new SimpleDateFormat();
		_dateFormat.applyPattern(Profiler.settings.getFullDateFormat());
		_savedPaints = new Paint[17][];
	}

	/**
	 * Treats t as milliseconds since the epoch, as java.util.Date does.
	 */
	String getDisplayTime(final long t)
	{
		return _dateFormat.format(new Date(t));
	}

	FillColor getChartColor()
	{
		if (_chartColor == null)
			_chartColor = Profiler.settings.getColorProperty(PROP_CHART_COLOR, FillColor.white);
		return _chartColor;
	}

	/**
	 * Replaces the whole paint cache, because every cached paint uses the chart background as its
	 * second color.
	 */
	void setChartColor(final FillColor chartColor)
	{
		_chartColor = chartColor;
		Profiler.settings.setColorProperty(PROP_CHART_COLOR, _chartColor);
		_savedPaints = new Paint[17][];
	}

	FillColor getSyncOutlineSelectedColor()
	{
		if (_syncOutlineSelectedColor == null)
			_syncOutlineSelectedColor = Profiler.settings.getColorProperty(
				PROP_SYNC_OUTLINE_SELECTED_COLOR, FillColor.black);
		return _syncOutlineSelectedColor;
	}

	/**
	 * Resets the paint cache in the same way as the other color setters.
	 */
	void setSyncOutlineSelectedColor(final FillColor sustColor)
	{
		_syncOutlineSelectedColor = sustColor;
		Profiler.settings.setColorProperty(PROP_SYNC_OUTLINE_SELECTED_COLOR,
			_syncOutlineSelectedColor);
		_savedPaints = new Paint[17][];
	}

	FillColor getSyncOutlineColor()
	{
		if (_syncOutlineColor == null)
			_syncOutlineColor = Profiler.settings.getColorProperty(PROP_SYNC_OUTLINE_COLOR,
				FillColor.gray);
		return _syncOutlineColor;
	}

	void setSyncOutlineColor(final FillColor sustColor)
	{
		_syncOutlineColor = sustColor;
		Profiler.settings.setColorProperty(PROP_SYNC_OUTLINE_COLOR, _syncOutlineColor);
		_savedPaints = new Paint[17][];
	}

	/**
	 * Lazily loads the color for one sync phase constant. A phase not listed in the switch falls
	 * through to return null.
	 */
	FillColor getSyncColor(final int phase)
	{
		final Settings s = Profiler.settings;
		switch (phase)
		{
			case Sync.SYNC_REQUEST:
				if (_requestColor == null)
					_requestColor = s.getColorProperty(PROP_SYNC_REQUEST_COLOR,
						FillColor.darkGreen);
				return _requestColor;

			case Sync.RECEIVING_UPLOAD:
				if (_receivingUploadColor == null)
					_receivingUploadColor = s.getColorProperty(PROP_RECEIVING_UPLOAD_COLOR,
						FillColor.seaGreen);
				return _receivingUploadColor;

			// The waiting-for-connection phases before sync and before acknowledgement share the
			// lavender default, but use separate keys, so each can be changed on its own.
			case Sync.AWAITING_CONN_FOR_SYNC:
				if (_awaitingConnForSyncColor == null)
					_awaitingConnForSyncColor = s.getColorProperty(
						PROP_AWAITING_CONN_FOR_SYNC_COLOR, FillColor.lavender);
				return _awaitingConnForSyncColor;

			// Shares the periwinkle default with CONNECTING_FOR_ACK, but keeps its own key.
			case Sync.CONNECTING:
				if (_connectingColor == null)
					_connectingColor = s.getColorProperty(PROP_CONNECTING_COLOR,
						FillColor.periwinkle);
				return _connectingColor;

			case Sync.AUTH_USER:
				if (_authColor == null)
					_authColor = s.getColorProperty(PROP_AUTH_USER_COLOR, FillColor.gold);
				return _authColor;

			case Sync.BEGIN_SYNC:
				if (_beginSyncColor == null)
					_beginSyncColor = s.getColorProperty(PROP_BEGIN_SYNC_COLOR,
						FillColor.oceanBlue);
				return _beginSyncColor;

			case Sync.APPLY_UPLOAD:
				if (_uploadColor == null)
					_uploadColor = s.getColorProperty(PROP_APPLY_UPLOAD_COLOR, FillColor.green);
				return _uploadColor;

			case Sync.PREPARE_FOR_DOWNLOAD:
				if (_prepForDownloadColor == null)
					_prepForDownloadColor = s.getColorProperty(PROP_PREPARE_FOR_DOWNLOAD_COLOR,
						FillColor.darkRed);
				return _prepForDownloadColor;

			case Sync.FETCH_DOWNLOAD:
				if (_downloadColor == null)
					_downloadColor = s.getColorProperty(PROP_FETCH_DOWNLOAD_COLOR, FillColor.red);
				return _downloadColor;

			case Sync.END_SYNC:
				if (_endSyncColor == null)
					_endSyncColor = s.getColorProperty(PROP_END_SYNC_COLOR, FillColor.paleBlue);
				return _endSyncColor;

			case Sync.SENDING_DOWNLOAD:
				if (_sendingDownloadColor == null)
					_sendingDownloadColor = s.getColorProperty(PROP_SENDING_DOWNLOAD_COLOR,
						FillColor.coral);
				return _sendingDownloadColor;

			case Sync.WAITING_FOR_DOWNLOAD_ACK:
				if (_waitingForDownloadAckColor == null)
					_waitingForDownloadAckColor = s.getColorProperty(
						PROP_WAITING_FOR_DOWNLOAD_ACK_COLOR, FillColor.plum);
				return _waitingForDownloadAckColor;

			case Sync.AWAITING_CONN_FOR_ACK:
				if (_awaitingConnForAckColor == null)
					_awaitingConnForAckColor = s.getColorProperty(
						PROP_AWAITING_CONN_FOR_ACK_COLOR, FillColor.lavender);
				return _awaitingConnForAckColor;

			case Sync.CONNECTING_FOR_ACK:
				if (_connectingForAckColor == null)
					_connectingForAckColor = s.getColorProperty(
						PROP_CONNECTING_FOR_ACK_COLOR, FillColor.periwinkle);
				return _connectingForAckColor;

			case Sync.NON_BLOCKING_DOWNLOAD_ACK:
				if (_nonBlockingDownloadAckColor == null)
					_nonBlockingDownloadAckColor = s.getColorProperty(
						PROP_NON_BLOCKING_DOWNLOAD_ACK_COLOR, FillColor.magenta);
				return _nonBlockingDownloadAckColor;
		}
		return null;
	}

	/**
	 * Caches and saves the new color for one phase. Afterwards only that phase's entry is cleared
	 * in each pattern row that already exists, so other phases keep their cached paints.
	 */
	void setSyncColor(final int phase, final FillColor color)
	{
		final Settings s = Profiler.settings;
		switch (phase)
		{
			case Sync.SYNC_REQUEST:
				_requestColor = color;
				s.setColorProperty(PROP_SYNC_REQUEST_COLOR, _requestColor);
				break;

			case Sync.RECEIVING_UPLOAD:
				_receivingUploadColor = color;
				s.setColorProperty(PROP_RECEIVING_UPLOAD_COLOR, _receivingUploadColor);
				break;

			case Sync.AWAITING_CONN_FOR_SYNC:
				_awaitingConnForSyncColor = color;
				s.setColorProperty(PROP_AWAITING_CONN_FOR_SYNC_COLOR,
					_awaitingConnForSyncColor);
				break;

			case Sync.CONNECTING:
				_connectingColor = color;
				s.setColorProperty(PROP_CONNECTING_COLOR, _connectingColor);
				break;

			case Sync.AUTH_USER:
				_authColor = color;
				s.setColorProperty(PROP_AUTH_USER_COLOR, _authColor);
				break;

			case Sync.BEGIN_SYNC:
				_beginSyncColor = color;
				s.setColorProperty(PROP_BEGIN_SYNC_COLOR, _beginSyncColor);
				break;

			case Sync.APPLY_UPLOAD:
				_uploadColor = color;
				s.setColorProperty(PROP_APPLY_UPLOAD_COLOR, _uploadColor);
				break;

			case Sync.PREPARE_FOR_DOWNLOAD:
				_prepForDownloadColor = color;
				s.setColorProperty(PROP_PREPARE_FOR_DOWNLOAD_COLOR,
					_prepForDownloadColor);
				break;

			case Sync.FETCH_DOWNLOAD:
				_downloadColor = color;
				s.setColorProperty(PROP_FETCH_DOWNLOAD_COLOR, _downloadColor);
				break;

			case Sync.END_SYNC:
				_endSyncColor = color;
				s.setColorProperty(PROP_END_SYNC_COLOR, _endSyncColor);
				break;

			case Sync.SENDING_DOWNLOAD:
				_sendingDownloadColor = color;
				s.setColorProperty(PROP_SENDING_DOWNLOAD_COLOR, _sendingDownloadColor);
				break;

			case Sync.WAITING_FOR_DOWNLOAD_ACK:
				_waitingForDownloadAckColor = color;
				s.setColorProperty(PROP_WAITING_FOR_DOWNLOAD_ACK_COLOR,
					_waitingForDownloadAckColor);
				break;

			case Sync.AWAITING_CONN_FOR_ACK:
				_awaitingConnForAckColor = color;
				s.setColorProperty(PROP_AWAITING_CONN_FOR_ACK_COLOR, _awaitingConnForAckColor);
				break;

			case Sync.CONNECTING_FOR_ACK:
				_connectingForAckColor = color;
				s.setColorProperty(PROP_CONNECTING_FOR_ACK_COLOR, _connectingForAckColor);
				break;

			case Sync.NON_BLOCKING_DOWNLOAD_ACK:
				_nonBlockingDownloadAckColor = color;
				s.setColorProperty(PROP_NON_BLOCKING_DOWNLOAD_ACK_COLOR,
					_nonBlockingDownloadAckColor);
				break;
		}

		// Drop the cached paints of this state for every pattern.
		for (int i = 0; i < 17; i++)
			if (_savedPaints[i] != null)
				_savedPaints[i][phase] = null;
	}

	// Is the chart's vertical scrollbar visible?
	boolean isVSBVisible()
	{
		return _chartVSBVisible;
	}

	// Set whether the chart's vertical scrollbar is visible or not.
	void setVSBVisible(final boolean visible)
	{
		_chartVSBVisible = visible;
	}

	// Whether the horizontal ruler shows or not, as stored in the
	// settings.
	boolean isHRulerShowing()
	{
		// Defaults to showing the ruler when the setting is absent; the vertical ruler, tool tips
		// and auto-scroll default to true as well.
		return Profiler.settings.getBoolProperty(PROP_SHOW_H, true);
	}

	// Whether the horizontal ruler shows or not, is stored in the
	// settings file.
	void setHRulerShowing(final boolean showing)
	{
		Profiler.settings.setBoolProperty(PROP_SHOW_H, showing);
	}

	boolean isVRulerShowing()
	{
		return Profiler.settings.getBoolProperty(PROP_SHOW_V, true);
	}

	void setVRulerShowing(final boolean showing)
	{
		Profiler.settings.setBoolProperty(PROP_SHOW_V, showing);
	}

	// Is auto-scroll on for the charts?
	boolean isAutoScroll()
	{
		return Profiler.settings.getBoolProperty(PROP_AUTO_SCROLL, true);
	}

	// Sets auto-scroll on or off for the charts.
	void setAutoScroll(final boolean as)
	{
		Profiler.settings.setBoolProperty(PROP_AUTO_SCROLL, as);
	}

	// The minimum number of pixels the chart's bar height can be.
	int getBarMinHeight()
	{
		// Read from the settings on every call, defaulting to 5 pixels.
		return Profiler.settings.getIntProperty(PROP_BAR_MIN_HEIGHT, 5);
	}

	void setBarMinHeight(final int height)
	{
		Profiler.settings.setIntProperty(PROP_BAR_MIN_HEIGHT, height);
	}

	// Returns the minimum the row height should be, which includes
	// the height of the bar and the gap before the next bar.
	int getRowMinHeight()
	{
		// Computes the bar height plus the percentage gap, rounded to the nearest pixel. Adding 50
		// before dividing by 100 gives the rounding: with the defaults of 5 and 150, (5 * 250 +
		// 50) / 100 = 1300 / 100 = 13, where 12.5 would round to 13.
		return (getBarMinHeight() * (100 + getBarGap()) + 50) / 100;
	}

	// The gap between chart bars, in percentage of the bar height.
	int getBarGap()
	{
		// A value of 150 makes the gap one and a half bar heights.
		return Profiler.settings.getIntProperty(PROP_BAR_GAP, 150);
	}

	// Sets the percentage gap between bars.
	void setBarGap(final int gap)
	{
		Profiler.settings.setIntProperty(PROP_BAR_GAP, gap);
	}

	// Returns the required fill for the specified pattern and
	// sync state, retrieving it from the cache and if not
	// available, creates it (and sets it in the cache) first.
	Paint getPaint(final int patternNo, final int state)
	{
		// patternNo must be within the 17 slots created by the color setters and the constructor,
		// and state must be below Sync.PHASE_COUNT.
		Paint paints[] = _savedPaints[patternNo];
		if (paints == null)
		{
			// Each pattern row is created on first use and sized to hold one paint per sync phase.
			_savedPaints[patternNo] = paints = new Paint[Sync.PHASE_COUNT];
		}

		Paint paint = paints[state];
		if (paint == null)
		{
			// Builds the paint from the phase color in front of the chart background, and stores
			// it so later calls with the same pattern and state reuse it until a color setter
			// clears it.
			paints[state] = paint = FillPattern.getPaint(patternNo,
				getSyncColor(state).getColor(), getChartColor().getColor());
		}
		return paint;
	}

	// Whether the horizontal ruler tool tips shall display or not.
	boolean isShowingHRulerToolTips()
	{
		// Defaults to showing horizontal ruler tool tips when the setting is absent.
		return Profiler.settings.getBoolProperty(PROP_HRULER_TT, true);
	}

	void setShowingHRulerToolTips(final boolean showing)
	{
		Profiler.settings.setBoolProperty(PROP_HRULER_TT, showing);
	}
}
