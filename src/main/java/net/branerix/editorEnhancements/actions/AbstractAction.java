/*
 * Base for workbench-window action delegates that work on the active text editor; run is left to
 * subclasses. init stores the window, which every helper reads, so it must come first.
 * getTextEditor finds the editor, setCaretPosition moves its caret, gotoFirstVisibleChar scans one
 * line, and beep signals failure.
 */
package net.branerix.editorEnhancements.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class AbstractAction implements IWorkbenchWindowActionDelegate {
	protected IWorkbenchWindow m_window;

	public void init(IWorkbenchWindow window) {
		m_window = window;
	}

	public void dispose() {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	// The active page's editor, or null when it is no text editor.
	protected ITextEditor getTextEditor() {
		IWorkbenchPage page = m_window.getActivePage();
		IEditorPart editor = page == null ? null : page.getActiveEditor();
		return editor instanceof ITextEditor ? (ITextEditor)editor : null;
	}

	protected void beep() {
		m_window.getWorkbench().getDisplay().beep();
	}

	protected void setCaretPosition(int offset) {
		// Needs an active text editor; length 0 leaves only a caret at offset.
		getTextEditor().selectAndReveal(offset, 0);
	}

	// The caret goes to the offset's line's first non-blank char, or its end.
	protected void gotoFirstVisibleChar(IDocument doc, int offset) {
		try {
			IRegion line = doc.getLineInformationOfOffset(offset);
			int pos = line.getOffset();
			int end = pos + line.getLength();
			// Example: in "x\n \t abc\n" offset 7 lies on the line starting at 2, so the scan
			// skips three blanks and stops at 5.
			while (pos < end && Character.isWhitespace(doc.getChar(pos)))
				pos++;
			setCaretPosition(pos);
		} catch (BadLocationException e) {
			// Reached when offset lies outside the document.
			beep();
		}
	}
}
