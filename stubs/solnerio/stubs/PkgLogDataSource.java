/*
 * Reemplazo de la base Oracle con el paquete pkg_log (src/main/sql/pkg_log.sql), solo para pruebas y
 * el ejemplo (no va en el jar). Sus conexiones solo aceptan la llamada a
 * pkg_log.FNC_loguearErrorGeneric; al ejecutarla guarda la fila en memoria con el siguiente id de la
 * secuencia y lo devuelve en el parámetro 1, como la función.
 */
package solnerio.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

public class PkgLogDataSource {

    /**
     * Una fila de la tabla de log.
     */
    public static class Fila {

        public final long id;
        public final String modulo;
        public final String mensaje;
        public final String stack;
        public final String tipoLog;

        Fila(long id, String modulo, String mensaje, String stack, String tipoLog) {
            this.id = id;
            this.modulo = modulo;
            this.mensaje = mensaje;
            this.stack = stack;
            this.tipoLog = tipoLog;
        }
    }

    private static final AtomicLong secuencia = new AtomicLong();
    private static final List<Fila> filas = new CopyOnWriteArrayList<>();

    public static List<Fila> getFilas() {
        return filas;
    }

    public static Fila getUltimaFila() {
        return filas.get(filas.size() - 1);
    }

    public static DataSource crear() {
        return proxy(DataSource.class, (proxy, metodo, args) -> {
            if (metodo.getName().equals("getConnection")) {
                return conexion();
            }
            throw new UnsupportedOperationException(metodo.getName());
        });
    }

    private static Connection conexion() {
        return proxy(Connection.class, (proxy, metodo, args) -> {
            switch (metodo.getName()) {
                case "prepareCall":
                    if (!((String) args[0]).contains("pkg_log.FNC_loguearErrorGeneric")) {
                        throw new SQLException("Llamada no soportada: " + args[0]);
                    }
                    return llamada();
                case "close":
                    return null;
            }
            throw new UnsupportedOperationException(metodo.getName());
        });
    }

    /**
     * Parámetros: 1 el id (salida), 2 módulo, 3 mensaje, 4 stack, 5 tipo de log.
     */
    private static CallableStatement llamada() {
        Object[] parametros = new Object[6];
        return proxy(CallableStatement.class, (proxy, metodo, args) -> {
            switch (metodo.getName()) {
                case "registerOutParameter":
                case "close":
                    return null;
                case "setString":
                    // An index above 5 throws ArrayIndexOutOfBoundsException here, where a JDBC
                    // driver throws SQLException.
                    parametros[(Integer) args[0]] = args[1];
                    return null;
                case "execute":
                    long id = secuencia.incrementAndGet();
                    filas.add(new Fila(id, (String) parametros[2], (String) parametros[3],
                            (String) parametros[4], (String) parametros[5]));
                    parametros[1] = id;
                    return false;
                case "getLong":
                    return parametros[(Integer) args[0]];
            }
            throw new UnsupportedOperationException(metodo.getName());
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> tipo, InvocationHandler manejador) {
        return (T) Proxy.newProxyInstance(PkgLogDataSource.class.getClassLoader(), new Class<?>[]{tipo}, manejador);
    }
}
