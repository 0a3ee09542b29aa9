/* Stand-in for the host's login lifecycle: a modal sign-in dialog checked by the users service; a refusal is shown. */
package com.calvetro.rap.ui;

import com.calvetro.users.IUsersService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginLifcecycle {
    protected String serverInfo;

    /** Blocks until the dialog is closed; true when the users service accepts the user. */
    protected boolean login(Display display, IUsersService usersService) {
        Shell shell = new Shell(display, SWT.TITLE | SWT.APPLICATION_MODAL);
        shell.setText("Login " + serverInfo);
        shell.setLayout(new GridLayout(2, false));
        new Label(shell, SWT.NONE).setText("User");
        Text user = new Text(shell, SWT.BORDER);
        user.setData("test-id", "user");
        new Label(shell, SWT.NONE).setText("Password");
        Text password = new Text(shell, SWT.BORDER | SWT.PASSWORD);
        password.setData("test-id", "password");
        Button ok = new Button(shell, SWT.PUSH);
        ok.setText("Login");
        ok.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 2, 1));
        boolean[] accepted = {false};
        ok.addListener(SWT.Selection, e -> {
            accepted[0] = usersService.login(user.getText(), password.getText());
            shell.close();
        });
        shell.setDefaultButton(ok);
        shell.pack();
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        if (!accepted[0]) {
            MessageBox refused = new MessageBox(new Shell(display), SWT.ICON_ERROR | SWT.OK);
            refused.setText("Login");
            refused.setMessage("Login refused: wrong user or password.");
            refused.open();
        }
        return accepted[0];
    }
}
