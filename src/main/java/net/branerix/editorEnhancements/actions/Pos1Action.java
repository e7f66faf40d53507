/*
 * Hands the editor's document and the selection's start offset to the inherited
 * gotoFirstVisibleChar, or beeps when no text editor is active.
 */
package net.branerix.editorEnhancements.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.texteditor.ITextEditor;

public class Pos1Action extends AbstractAction {
	public void run(IAction action) {
		ITextEditor editor = getTextEditor();
		if (editor == null) {
			beep();
			return;
		}

		IDocument doc = editor.getDocumentProvider().getDocument(editor.getEditorInput());
		ITextSelection sel = (ITextSelection)editor.getSelectionProvider().getSelection();
		
		// Only the start offset is passed, so any selected length is ignored.
		gotoFirstVisibleChar(doc, sel.getOffset());
	}
}
