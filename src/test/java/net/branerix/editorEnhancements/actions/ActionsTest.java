package net.branerix.editorEnhancements.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.*;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

class ActionsTest {
	IWorkbenchWindow m_window = mock(IWorkbenchWindow.class, RETURNS_DEEP_STUBS);
	ITextEditor m_editor = mock(ITextEditor.class, RETURNS_DEEP_STUBS);
	Document m_doc = new Document();
	String m_answer; // the dialog's text; null: Cancel
	{
		when(m_window.getActivePage().getActiveEditor()).thenReturn(m_editor);
		doReturn(null).when(m_window).getShell();
	}

	// Runs the action as Eclipse does on text with offset..offset+length selected; SWT needs a screen,
	// so beep() is only recorded and the dialog is mocked.
	AbstractAction run(AbstractAction action, String text, int offset, int length) {
		m_doc.set(text);
		when(m_editor.getDocumentProvider().getDocument(any())).thenReturn(m_doc);
		when(m_editor.getSelectionProvider().getSelection()).thenReturn(new TextSelection(m_doc, offset, length));
		action = spy(action);
		doNothing().when(action).beep();
		action.init(m_window);
		try (var dialogs = mockConstruction(InputDialog.class, (d, c) -> {
			when(d.open()).thenReturn(m_answer == null ? Window.CANCEL : Window.OK);
			when(d.getValue()).thenReturn(m_answer);
		})) {
			action.run(null);
		}
		return action;
	}

	@Test
	void pos1MovesCaretToFirstVisibleChar() {
		run(new Pos1Action(), "x\n \t abc\n", 7, 1);
		verify(m_editor).selectAndReveal(5, 0);
		// an all blank line: the line's end
		run(new Pos1Action(), "x\n  \n", 3, 0);
		verify(m_editor).selectAndReveal(4, 0);
	}

	@Test
	void pos1BeepsWithoutTextEditor() {
		when(m_window.getActivePage().getActiveEditor()).thenReturn(null);
		verify(run(new Pos1Action(), "x", 0, 0)).beep();
	}

	@Test
	void rectangularEditReplacesBlock() {
		m_answer = "XY";
		run(new RectangularEditAction(), "abcdefgh\nijklmnop\nqrstuvwx", 2, 21);
		assertEquals("abXYfgh\nijXYnop\nqrXYvwx", m_doc.get());
		verify(m_editor).selectAndReveal(20, 0);
	}

	@Test
	void rectangularEditRefusals() {
		String text = "abcd\nx\nabcd";
		m_answer = "Z";
		// an empty selection, an end column left of the start column, a line too short
		verify(run(new RectangularEditAction(), text, -1, -1)).beep();
		verify(run(new RectangularEditAction(), text, 3, 5)).beep();
		verify(run(new RectangularEditAction(), text, 1, 9)).beep();
		assertEquals(text, m_doc.get());
		m_answer = null;
		verify(run(new RectangularEditAction(), text, 0, 1), never()).beep();
		assertEquals(text, m_doc.get());
	}
}
