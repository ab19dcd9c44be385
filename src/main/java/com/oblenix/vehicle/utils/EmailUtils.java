/*
 * Sends a file as an email attachment over SMTP on a new background thread. sendEmail builds an
 * authenticated JavaMail session with STARTTLS and assembles a mixed multipart of a timestamp text
 * part plus the attachment. It copies the sender on CC and reports the outcome through
 * EmailListener. The work runs off the caller's thread, so the listener callbacks also arrive off
 * the UI thread.
 */
package com.oblenix.vehicle.utils;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EmailUtils {

    public static void sendEmail(final String reciver, final String describe , final File file
        , final EmailListener emailListener){
        new Thread(){
            @Override
            public void run() {
                try{
                    String to = reciver;
                    String from = "sender@mail.example";
                    String host = "smtp.163.com";
                    String port = "25";
                    Properties properties = new Properties();
                    properties.setProperty("mail.transport.protocol", "smtp");// 使用的协议（JavaMail规范要求）
                    properties.setProperty("mail.smtp.host", host);// 发件人的邮箱的 SMTP 服务器地址
                    properties.setProperty("mail.smtp.port",port);// SMTP 服务器端口
                    properties.setProperty("mail.smtp.auth", "true");
                    properties.setProperty("mail.smtp.starttls.enable", "true");// 服务器支持时先用 STARTTLS 加密，再认证和发送
                    properties.setProperty("mail.smtp.timeout","8000");// 邮件发送超时时间(毫秒)
                    properties.setProperty("mail.smtp.connectiontimeout", "8000");// 网络连接超时时间(毫秒)
                    // getDefaultInstance returns one process-wide session. The properties given on
                    // the first call are kept, and later calls get that same session.
                    Session session = Session.getDefaultInstance(properties,
                            new Authenticator() {
                                @Override
                                protected PasswordAuthentication getPasswordAuthentication() {
                                    return new PasswordAuthentication("sender@mail.example","YOUR_MAIL_PASSWORD");// 发件人邮件用户名、密码
                                }
                            }
                    );
                    //构建邮件附件
                    MimeBodyPart attachmentPart = new MimeBodyPart();
                    // FileDataSource reads the file only when the message is written out for
                    // sending, so a missing file surfaces as an exception then and reaches
                    // onEmailError.
                    DataHandler dh = new DataHandler(new FileDataSource(file));
                    attachmentPart.setDataHandler(dh);
                    attachmentPart.setFileName(dh.getName());
                    MimeMessage mimeMessage = new MimeMessage(session);
                    //设置邮件发送者
                    InternetAddress address_from = new InternetAddress(from);
                    mimeMessage.setFrom(address_from);
                    //设置邮件抄送者
                    mimeMessage.addRecipient(Message.RecipientType.CC, address_from);
                    //设置邮件接收方的地址
                    mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
                    MimeBodyPart textPart = new MimeBodyPart();
                    textPart.setText(CommonUtils.getCurrentTime());
                    MimeMultipart multipart = new MimeMultipart();
                    multipart.addBodyPart(textPart);
                    multipart.addBodyPart(attachmentPart);
                    multipart.setSubType("mixed");
                    // 设置邮件主题  
                    mimeMessage.setSubject(describe+ CommonUtils.getCurrentTime());
                    // 设置邮件内容  
                    mimeMessage.setContent(multipart);
                    // saveChanges fills in the MIME headers, such as the content types of the
                    // parts, before the message is sent.
                    mimeMessage.saveChanges();
                    Transport transport = session.getTransport();
                    // 添加发送监听器  
                    transport.addTransportListener(new TransportListener() {
                        @Override
                        public void messageDelivered(TransportEvent transportEvent) {
                            emailListener.onEmailSuccess("邮件发送成功");
                        }

                        @Override
                        public void messageNotDelivered(TransportEvent transportEvent) {
                        }

                        @Override
                        public void messagePartiallyDelivered(TransportEvent transportEvent) {
                        }
                    });
                    // 连接发送服务器
                    transport.connect();
                    // getAllRecipients returns both the TO and CC addresses, so the sender also
                    // receives a copy.
                    transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
                    transport.close();
                }catch (Exception e){
                    emailListener.onEmailError("邮件发送失败->"+e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Both callbacks run off the main thread, so any UI work done in them has to be posted back to
     * the main thread.
     */
    public interface EmailListener{
        void onEmailSuccess(String msg);
        void onEmailError(String error);
    }

}
