/*
 * Reemplazo del JNDI del servidor de aplicaciones, solo para pruebas y el ejemplo (no va en el jar).
 * Lo nombra jndi.properties, así new InitialContext() llega acá. Como la configuración del servidor,
 * publica el DataSource jdbc/nevadaCoreDS, que es el reemplazo de pkg_log.
 */
package solnerio.stubs;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

public class ServidorContextFactory implements InitialContextFactory {

    private static final String NOMBRE_DATASOURCE = "jdbc/nevadaCoreDS";
    private static final DataSource DATASOURCE = PkgLogDataSource.crear();

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(ServidorContextFactory.class.getClassLoader(),
                new Class<?>[]{Context.class}, (proxy, metodo, args) -> {
                    // Every call but lookup, close included, throws OperationNotSupportedException
                    // here, unlike a server's naming context.
                    if (!metodo.getName().equals("lookup")) {
                        throw new OperationNotSupportedException(metodo.getName());
                    }
                    if (NOMBRE_DATASOURCE.equals(args[0])) {
                        return DATASOURCE;
                    }
                    throw new NameNotFoundException(String.valueOf(args[0]));
                });
    }
}
