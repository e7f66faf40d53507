/*
 * Replaces one column range on every selected line with text typed into a dialog, using the
 * selection's start and end columns as the rectangle's edges. New text for the whole line span is
 * built first and written with a single replace.
 */
package net.branerix.editorEnhancements.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.texteditor.ITextEditor;

public class RectangularEditAction extends AbstractAction {
	public void run(IAction action) {
		ITextEditor editor = getTextEditor();
		if (editor == null) {
			beep();
			return;
		}

		IDocument doc = editor.getDocumentProvider().getDocument(editor.getEditorInput());
		ITextSelection sel = (ITextSelection)editor.getSelectionProvider().getSelection();
		
		if (sel.isEmpty()) {
			beep();
			return;
		}

		IRegion startLineInfo = null;
		IRegion endLineInfo = null;
		
		try {
			startLineInfo = doc.getLineInformation(sel.getStartLine());
			endLineInfo = doc.getLineInformation(sel.getEndLine());
		} catch (BadLocationException e) {
			beep();
			return;
		}
		
		int prefixLen = sel.getOffset() - startLineInfo.getOffset();
		// compute the end of selection as offset from the start of endLine 
		int lenInEndLine = sel.getLength() - endLineInfo.getOffset() + sel.getOffset();
		// E.g. selection at offset 13 on a line starting at 10 gives prefixLen 3; ending at 48 on
		// a line starting at 40 gives lenInEndLine 8 and rectLen 5.
		int rectLen = lenInEndLine - prefixLen;
		
		// An end column left of the start column cannot form a rectangle.
		if (rectLen < 0) {
			beep();
			return;
		}
		
		InputDialog dlg = new InputDialog(super.m_window.getShell(), 
				"Rectangular Edit", 
				"Enter the replacement text:",
				null,
				null);
		if (dlg.open() != Window.OK)
			return;
		
		String repl = dlg.getValue();
		
		StringBuffer sb = new StringBuffer();
		try {
			int cursorPos = -1;
			for (int i=sel.getStartLine(); i<=sel.getEndLine(); i++) {
				IRegion lineInfo = doc.getLineInformation(i);
				
				sb.append(doc.get(lineInfo.getOffset(), prefixLen));
				sb.append(repl);
				
				int postfixPos = lineInfo.getOffset() + prefixLen + rectLen;
				// A line too short for the column range yields a negative length here, which
				// throws and beeps before the document is touched.
				int postfixLen = lineInfo.getLength() - postfixPos + lineInfo.getOffset(); 
				
				sb.append(doc.get(postfixPos, postfixLen));
				
				if (i != sel.getEndLine()) {
					sb.append(doc.getLineDelimiter(i));
				} else {
					// Lands just after the inserted text on the last line: first line's start plus
					// buffer length, minus that line's kept tail.
					cursorPos = sel.getOffset() + sb.length() - prefixLen - postfixLen; 
				}
			}
			
			doc.replace(startLineInfo.getOffset(), endLineInfo.getOffset() + endLineInfo.getLength() - startLineInfo.getOffset(), sb.toString());
			setCaretPosition(cursorPos);
		} catch (BadLocationException e) {
			beep();
		}
	}
}
