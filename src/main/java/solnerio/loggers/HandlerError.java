/*
 * Writes one log record to the database through a pkg_log function and hands the returned id back
 * to LoggerService.log through the record's parameter array. A new instance is added for each
 * LoggerService construction, and it removes itself once publish finishes.
 */
package solnerio.loggers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import solnerio.util.Util;

public class HandlerError extends Handler {

    @Override
    public void publish(LogRecord record) {
        DataSource ds = null;
        try {
            InitialContext ic = new InitialContext();
            // If the lookup fails, ds stays null. getConnection then throws, and the catch below
            // handles it.
            ds = (DataSource) ic.lookup(Util.DATASOURCE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        CallableStatement st = null;
        try {
            // The index order follows the array built in LoggerService.log: 0 is the id slot, then
            // the exception, message, module and level code.
            Exception ex = (Exception) record.getParameters()[1];
            String msg = (String) record.getParameters()[2];
            String modulo = (String) record.getParameters()[3];
            String tipoLog = (String)record.getParameters()[4];
            conn = ds.getConnection();
            StringWriter stack = new StringWriter();
            PrintWriter buffer = new PrintWriter(stack);
            // The full stack trace text becomes the function's third argument.
            ex.printStackTrace(buffer);
            String sql = "Begin ? := pkg_log.FNC_loguearErrorGeneric(?, ?, ?, ?); end;";
            st = conn.prepareCall(sql);
            st.registerOutParameter(1, Types.NUMERIC);
            st.setString(2, modulo);
            st.setString(3, msg);
            st.setString(4, (stack.toString()));
            st.setString(5, tipoLog);
            st.execute();
            // publish returns nothing. log() reads this same array after logger.log returns, so
            // the id reaches the caller here.
            record.getParameters()[0] = st.getLong(1);
            st.close();
            conn.close();
        } catch (Exception ex) {
            // Any failure is printed and leaves the id at 0, so the exception message gets no
            // number.
            ex.printStackTrace();
        } finally {
            // Without this, every handler ever added would write each later record again.
            LoggerService.logger.removeHandler(this);
            if(st != null){
                try {
                    st.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if(conn != null){
                try {
                    conn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    @Override
    public void flush() {
        //No ahce falta hacer un fijo
    }

    @Override
    public void close() {
        //No ahce falta hacer un fijo
    }
}
