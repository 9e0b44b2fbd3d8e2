// Replacement for the maker's com.sybase.util.SybFileChooser: an open or save file dialog over JFileChooser.
// The flags say the kind: bit 1 open, bit 2 save (the other bits the callers pass change nothing here). The title
// and the approve button's text may be set; else the dialog's own ones show. A name saved without an extension
// gets the default extension, else the one extension of the chosen filter.
package com.sybase.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class SybFileChooser {
	private final boolean _save;
	private SybFileFilter[] _filters = new SybFileFilter[0];
	private int _selectedFilter = 0;
	private String _defaultExtension = null;
	private File _selectedFile = null;
	private String _title = null;
	private String _approveButtonText = null;

	public SybFileChooser(int flags) {
		_save = (flags & 2) != 0;
	}

	public void setFilters(SybFileFilter[] filters, int selected) {
		_filters = filters;
		_selectedFilter = selected;
	}

	public void setDefaultExtension(String extension) {
		_defaultExtension = extension;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public void setApproveButtonText(String text) {
		_approveButtonText = text;
	}

	// Shows the dialog in the folder dir, with file proposed; true when the user chose a file.
	public boolean showDialog(Component parent, File dir, File file) {
		JFileChooser chooser = new JFileChooser(dir);
		chooser.setAcceptAllFileFilterUsed(false);
		for (SybFileFilter filter : _filters) {
			chooser.addChoosableFileFilter(filter);
		}
		if (_selectedFilter >= 0 && _selectedFilter < _filters.length) {
			chooser.setFileFilter(_filters[_selectedFilter]);
		}
		if (file != null) {
			chooser.setSelectedFile(file);
		}
		chooser.setDialogType(_save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		if (_title != null) {
			chooser.setDialogTitle(_title);
		}
		if (_approveButtonText != null) {
			chooser.setApproveButtonText(_approveButtonText);
		}
		int result = chooser.showDialog(parent, null);
		if (result != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		_selectedFile = chooser.getSelectedFile();
		String extension = _defaultExtension;
		if (extension == null && chooser.getFileFilter() instanceof SybFileFilter) {
			extension = ((SybFileFilter) chooser.getFileFilter()).getSingleExtension();
		}
		if (_save && extension != null && _selectedFile.getName().indexOf('.') < 0) {
			_selectedFile = new File(_selectedFile.getPath() + "." + extension);
		}
		return true;
	}

	public File getSelectedFile() {
		return _selectedFile;
	}
}
