package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.utils.EmailUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import static com.oblenix.vehicle.activity.SettingsCentreTest.click;
import static com.oblenix.vehicle.activity.SettingsCentreTest.openSettings;
import static com.oblenix.vehicle.activity.SettingsCentreTest.pick;
import static com.oblenix.vehicle.activity.SettingsSystemTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The log by e-mail, to GreenMail on 127.0.0.1:25 standing in for the mail host. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMailTest {

    private final AppHarness h = new AppHarness();
    /**
     * Held as Object because GreenMail's classes live in a different class loader; null in tests
     * that do not start it.
     */
    private Object mail;

    @After
    public void tearDown() throws Exception {
        if (mail != null) {
            mail.getClass().getMethod("stop").invoke(mail);
        }
        h.stop();
    }

    /** The jar on the class path that holds the class named. */
    private static URL jar(String name) throws Exception {
        // A class inside a jar has a resource URL of the form "jar:<jar url>!/<path>". Cutting off
        // "jar:" and everything from "!/" leaves the jar's own URL, e.g.
        // "jar:file:/x/g.jar!/a/B.class" gives "file:/x/g.jar".
        String url = ClassLoader.getSystemResource(name.replace('.', '/') + ".class").toString();
        return new URL(url.substring("jar:".length(), url.indexOf("!/")));
    }

    /**
     * GreenMail with a javax.mail of its own: javax.mail keeps one default Session per class
     * loader, which EmailUtils takes with its Authenticator and GreenMail asks for without one.
     */
    private static Object startMail() throws Exception {
        // Its parent is the platform loader, so javax.mail, activation and logging come only from
        // these jars and are not shared with the app's copy.
        ClassLoader own = new URLClassLoader(new URL[]{jar("com.icegreen.greenmail.util.GreenMail"),
                jar("javax.mail.Session"), jar("javax.activation.DataHandler"), jar("org.slf4j.LoggerFactory")}, ClassLoader.getPlatformClassLoader());
        Class<?> setup = own.loadClass("com.icegreen.greenmail.util.ServerSetup");
        Object mail = own.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setup)
                .newInstance(setup.getConstructor(int.class, String.class, String.class).newInstance(25, "127.0.0.1", "smtp"));
        // Adds the account the app logs in with, so its SMTP AUTH is accepted.
        mail.getClass().getMethod("setUser", String.class, String.class, String.class)
                .invoke(mail, "sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
        // Its threads look up the mail providers through their context class loader.
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(own);
        try {
            mail.getClass().getMethod("start").invoke(mail);
        } finally {
            // Restored in finally so a failing start does not leave the test thread with the
            // swapped loader.
            Thread.currentThread().setContextClassLoader(before);
        }
        return mail;
    }

    @Test
    public void logByEmailGoesToTheReceiverSetByLongPress() throws Exception {
        // EmailUtils' smtp.163.com:25 is 127.0.0.1 here (src/test/resources/hosts).
        mail = startMail();
        MainActivity a = h.start();
        SettingsActivity s = openSettings(a);

        s.findViewById(R.id.sv_Log).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("log-receiver@mail.example", ((EditText) dialog.findViewById(R.id.ed_edittext_content)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_edittext_content)).setText("k1@mail.example");
        dialog.findViewById(R.id.btn_edit_ok).performClick();
        // The long-press dialog is already closed; the short click now opens the log list.
        click(s.findViewById(R.id.sv_Log));
        pick("今天.txt");
        pick("上传给开发者(公网)");

        // toast is the helper shared from SettingsSystemTest.
        assertTrue(toast("上传成功"));
        MimeMessage sent = null;
        for (Object received : (Object[]) mail.getClass().getMethod("getReceivedMessages").invoke(mail)) {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            received.getClass().getMethod("writeTo", OutputStream.class).invoke(received, raw);
            // Each received message is written out by its own class and parsed again with the
            // test's javax.mail, because objects from the other loader cannot be cast to
            // MimeMessage here.
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw.toByteArray()));
            // Keeps the message whose first To recipient is the address typed above; messages to
            // anyone else are skipped.
            if ("k1@mail.example".equals(message.getRecipients(Message.RecipientType.TO)[0].toString())) {
                sent = message;
            }
        }
        assertNotNull(sent);
        assertTrue(sent.getSubject(), sent.getSubject().startsWith("新科车载5代"));
        MimeMultipart parts = (MimeMultipart) sent.getContent();
        // The second body part must carry the chosen file's name.
        assertEquals("今天.txt", parts.getBodyPart(1).getFileName());
    }

    @Test
    public void theMailGoesOverTlsWhereTheServerOffersStartTls() throws Exception {
        // Bound to loopback port 25 with a backlog of 1, and closed by try-with-resources.
        try (ServerSocket server = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"))) {
            // The listener ignores the outcome; the test only watches what the client writes on
            // the wire.
            EmailUtils.sendEmail("k1@mail.example", "log", File.createTempFile("log", ".txt"), new EmailUtils.EmailListener() {
                public void onEmailSuccess(String msg) {
                }

                public void onEmailError(String error) {
                }
            });
            try (Socket smtp = server.accept()) {
                // Ten seconds, so a client that stops talking makes readLine throw instead of
                // hanging the test.
                smtp.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(smtp.getInputStream()));
                OutputStream out = smtp.getOutputStream();
                // The server greeting; the client answers it with EHLO, which is read and
                // discarded.
                out.write("220 mail\r\n".getBytes());
                in.readLine(); // EHLO
                // A multi-line EHLO reply: "250-" lines continue and the "250 " line ends it,
                // offering STARTTLS and AUTH.
                out.write("250-mail\r\n250-STARTTLS\r\n250 AUTH PLAIN LOGIN\r\n".getBytes());
                // Before AUTH gives the password away.
                assertEquals("STARTTLS", in.readLine());
            }
        }
    }
}
