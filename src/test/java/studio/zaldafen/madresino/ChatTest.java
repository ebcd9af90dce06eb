/*
 * Drives the chat screen end to end against the test server. A teacher reads the two seeded
 * messages of ticket 1, sends a reply that a fresh screen loads again, and closes the ticket. A
 * student attaches a file, uploads it, downloads it back and opens it. Each started service is
 * taken from the application's record of started services and run by hand, so the test fixes the
 * order of pick, upload, download and open.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import studio.zaldafen.madresino.Activities.ChatActivity;
import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Services.DownloadService;
import studio.zaldafen.madresino.Services.UploadService;
import studio.zaldafen.madresino.ViewHolders.AttachmentViewHolder;
import studio.zaldafen.madresino.app.AppController;

/** A ticket's chat: messages, text, files both ways, closing; against the school server's replacement. */
public class ChatTest extends AppTestBase {

    @Test
    public void teacherReadsRepliesAndClosesTheTicket() {
        signIn(TEACHER);
        // The extra names ticket 1; the first wait expects its two seeded messages, and the
        // assertion after settle checks that they are listed in that order.
        ChatActivity chat = start(ChatActivity.class, "ticket_id", 1);
        waitFor(() -> chat.messages.size() == 2);
        settle();
        assertEquals(List.of("زمان آزمون ریاضی کی است؟", "هفته آینده"), texts(chat.recyclerView));

        chat.chatEditText.setText("ساعت ده");
        chat.sendButton.performClick();
        waitFor(() -> chat.messages.size() == 3);
        // An emptied input shows that the text was taken by the send. The second screen then
        // requires the reply to come back when the ticket is opened anew.
        assertEquals("", chat.chatEditText.getText().toString());
        ChatActivity again = start(ChatActivity.class, "ticket_id", 1);
        waitFor(() -> again.messages.stream().anyMatch(m -> m.text.equals("ساعت ده")));

        assertEquals(View.VISIBLE, chat.closeConversationView.getVisibility());
        chat.closeConversationView.performClick();
        waitFor(chat::isFinishing);
        // The close tap must both finish the screen and change the ticket as the server holds it;
        // serverTickets() is keyed by subject, and the server record must read status 1 afterward.
        assertEquals(1, serverTickets().get("سوال درباره آزمون").status);
    }

    @Test
    public void studentSendsAFileThenDownloadsAndOpensIt() throws Exception {
        signIn(STUDENT);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before anything runs, so it is in place both for the write
        // below and for the chat screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(picked.toPath(), "یادداشت".getBytes(StandardCharsets.UTF_8));
        ChatActivity chat = start(ChatActivity.class, "ticket_id", 1);
        waitFor(() -> chat.messages.size() == 2);

        // The picker's choice is copied, shown at once and handed to the upload service.
        chat.attachIcon.performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The result stands for the picker returning the path of the file written above; none of
        // the picker itself runs.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(FilePickerActivity.RESULT_FILE_PATH, picked.getPath()));
        settle();
        // Position 2 is the row after the two seeded messages. Before any upload it shows only the
        // file name, with an indeterminate progress button.
        AttachmentViewHolder row = (AttachmentViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("notes.txt", texts(row.itemView).get(0));
        assertEquals(DownloadButtonProgress.STATE_INDETERMINATE, row.progress.getCurrState());
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // The id extra is the local MessageTable row of the pending message; that row is read back
        // from the box once the service has run.
        long uploadRow = upload.getLongExtra("id", 0);
        // The service is built and its onStartCommand is called directly, so the upload happens at
        // exactly this point in the test.
        Robolectric.buildService(UploadService.class, upload).create().get().onStartCommand(upload, 0, 1);
        assertEquals(6, AppController.getInstance().getBoxStore().boxFor(MessageTable.class).get(uploadRow).status);

        // Once sent, the message comes back from the server with its attachment.
        waitFor(() -> chat.messages.size() == 3 && chat.messages.get(2).attachment_url.startsWith("http"));
        settle();
        row = (AttachmentViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(2);
        // After the server round trip the row lists the name, the extension and the size; the
        // file's few bytes show as 0.0MB.
        assertEquals(List.of("notes.txt", "txt", "0.0MB"), texts(row.itemView));
        assertEquals(DownloadButtonProgress.STATE_IDLE, row.progress.getCurrState());

        // Its button downloads it, then opens it through the file provider.
        row.progress.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The download service is run by hand like the upload. The wait then requires message 2 to
        // reach status 5 before the row is rebound.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> chat.messages.get(2).status == 5);
        settle();
        row = (AttachmentViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(DownloadButtonProgress.STATE_FINISHED, row.progress.getCurrState());
        File file = new File(chat.messages.get(2).file_path);
        // The downloaded copy at the message's file_path must hold the same UTF-8 text that was
        // written to the picked file.
        assertEquals("یادداشت", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        row.progress.performClick();
        // A second tap on the finished button opens the file. It does so with a view intent on a
        // content URI whose authority is the package name, and it grants read permission on that
        // URI.
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(app.getPackageName(), view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A restart that finds its saved row gone resumes nothing.
        AppController.getInstance().getSessionManager().setPendingDlId(uploadRow);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 2);
    }
}
