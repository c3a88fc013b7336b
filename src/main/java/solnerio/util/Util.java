package solnerio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilitario con métodos de conversión de datos y varias cosas mas que ahorran
 * tiempo y que se suelen usar.
 */
public class Util {

    /**
     * JNDI name of the DataSource that HandlerError looks up for every log record.
     */
    public static String DATASOURCE = "jdbc/nevadaCoreDS";

    /**
     * Zero-padding widths: 2 for month, day, hour and minute; dfCuenta 6, dfSuc 3, dfLoc 5, dfHora
     * 4.
     */
    private static DecimalFormat df = new DecimalFormat("00");
    private static DecimalFormat dfCuenta = new DecimalFormat("000000");
    private static DecimalFormat dfSuc = new DecimalFormat("000");
    private static DecimalFormat dfLoc = new DecimalFormat("00000");
    private static DecimalFormat dfHora = new DecimalFormat("0000");

    /**
     * Convierte la fecha de 8 números con el formato AAAAMMDD a Date
     *
     * @param fecha
     * @return Date
     */
    public static Date convertirLongToDate(long fecha) {

        // 0 means no date, mirroring convertirDateToLong returning 0 for null.
        if (fecha == 0) {
            return null;
        }
        int f, anio, mes, dia;
        if (fecha < 10000) {

            fecha += 20000000; // 16 => 20000016

        } else if (fecha < 1000000) {

            fecha += 19000000;//     171118 => 19171118
        }
        // Splits AAAAMMDD by division, e.g. 20231105 gives dia 5, then 202311 gives anio 2023 and
        // mes 11. The time of day stays at the current time.
        f = (int) fecha;
        dia = f / 100;
        dia = f - (dia * 100);
        f = f / 100;
        anio = f / 100;
        mes = f - (anio * 100);
        Calendar calendario = Calendar.getInstance();
        calendario.set(Calendar.YEAR, anio);
        calendario.set(Calendar.MONTH, mes - 1);
        calendario.set(Calendar.DATE, dia);
        return calendario.getTime();

    }

    /**
     * Convierte la fecha Date a un Long en formato AAAAMMDD
     *
     * @param fecha
     * @return long
     */
    public static long convertirDateToLong(Date fecha) {

        if (fecha != null) {
            Calendar calendario = Calendar.getInstance();
            calendario.setTime(fecha);
            String fechaLong = calendario.get(Calendar.YEAR) + ""
                    + df.format((calendario.get(Calendar.MONTH) + 1))
                    + "" + df.format((calendario.get(Calendar.DAY_OF_MONTH)));
            // e.g. 5 Nov 2023 gives "2023" + "11" + "05" = 20231105.
            return new Long(fechaLong);
        }
        return 0;
    }

    /**
     * Toma un long(fecha) y devuelve un string con formato dd/mm/yyyy
     *
     * @param fecha
     * @return
     */
    public static String convertirFechaLongAString(Long fecha) {
        // A null fecha fails on unboxing; 0 means no date, so convertirLongToDate gives null and
        // so does this.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date fechaDate = Util.convertirLongToDate(fecha);
        return fechaDate == null ? null : sdf.format(fechaDate);
    }

    /**
     * Deja la fecha en el inicio del día, es decir 00:00
     *
     * @param fecha
     */
    public static Date llevarAInicioDia(Date fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        calendario.set(Calendar.MILLISECOND, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        return calendario.getTime();
    }

    /**
     * Deja la fecha en la últimas hora del día, es decir 23:59
     *
     * @param fecha
     */
    public static Date llevarAFinDia(Date fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        calendario.set(Calendar.HOUR_OF_DAY, 23);
        calendario.set(Calendar.MINUTE, 59);
        calendario.set(Calendar.SECOND, 59);
        calendario.set(Calendar.MILLISECOND, 999);
        return calendario.getTime();
    }

    public static Date llevarUnSegundoAntes(Date fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        System.out.println("ANTES: " + calendario.get(Calendar.SECOND));
        // add borrows across minute and day boundaries, e.g. 00:00:00 becomes 23:59:59 of the
        // previous day.
        calendario.add(Calendar.SECOND, -1);
        System.out.println("DESPUES: " + calendario.get(Calendar.SECOND));
        return calendario.getTime();
    }

    /**
     * Convierte un string con formato hh:mm a un date con la hora correspondiente
     * al dia corespondiente a la fecha enviada(0:00)
     *
     * @param fecha
     * @param hora
     * @return date
     */
    public static Date convertirStringHoraEnDate(Date fecha, String hora) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(Util.llevarAInicioDia(fecha));
        // hora needs a ':'; without it substring(0, -1) throws. "8:30" gives hour 8, minute 30 on
        // fecha's day.
        String hh = hora.substring(0, hora.indexOf(":"));
        String mm = hora.substring(hora.indexOf(":") + 1, hora.length());
        calendario.set(Calendar.HOUR_OF_DAY, new Integer(hh));
        calendario.set(Calendar.MINUTE, new Integer(mm));
        return calendario.getTime();
    }

    /**
     * Convierte un string a una fecha Date (dd/mm/yy)
     *
     * @param fecha
     * @return date
     */
    public static Date convertirStringFechaEnDate(String fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(Util.llevarAInicioDia(new Date()));
        // e.g. "05/11/23": anio "23" becomes 2023, mes 11, dia 5, at 00:00. Needs two '/'
        // separators.
        String anio = fecha.substring(fecha.lastIndexOf("/") + 1, fecha.length());
        if (anio.length() > 2) {
            anio = anio.substring(2, anio.length());
        }
        fecha = fecha.substring(0, fecha.lastIndexOf("/"));

        String mes = fecha.substring(fecha.lastIndexOf("/") + 1, fecha.length());
        String dia = fecha.substring(0, fecha.lastIndexOf("/"));
        if (anio.length() == 2) {
            anio = "20" + anio;
        }
        calendario.set(Calendar.DATE, 1);
        calendario.set(Calendar.YEAR, new Integer(anio));
        calendario.set(Calendar.MONTH, new Integer(mes) - 1);
        calendario.set(Calendar.DATE, new Integer(dia));
        return calendario.getTime();
    }

    /**
     * Devuelve la hora de una fecha Date en formato, Long = hhmm
     *
     * @param fecha
     * @return
     */
    public static Long convertirDateEnHoras(Date fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        int hora = calendario.get(Calendar.HOUR_OF_DAY);
        int minuto = calendario.get(Calendar.MINUTE);
        // e.g. 08:05 gives "0805", stored as 805; the leading zero is lost.
        String horaS = df.format(hora) + df.format(minuto);
        return new Long(horaS);
    }

    /**
     * Toma un long de horario(2040) y devuelve un string con formato hh:mm
     *
     * @param hora
     * @return
     */
    public static String convertirHoraLongEnString(Long hora) {
        // Pads back to four digits, so 805 becomes "08:05".
        String horaS = dfHora.format(hora);
        return horaS.substring(0, 2) + ":" + horaS.substring(2, 4);
    }

    /**
     * Calcula la cantidad de días desde la fecha pasada hasta el d´ia de hoy
     *
     * @param fecha
     * @return
     */
    public static int llevarFechaADias(Date fecha) {
        // Adds the rest of fecha's month, the remaining months of its year, the full years in
        // between, this year's months before today's, then today's day. e.g. 30 Dec 2020 to 10 Mar
        // 2023: 1 + 0 + 730 + 59 + 10 = 800. A date in this year gives today's day of the year
        // less its own.
        Calendar hoy = Calendar.getInstance();
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        if (calendario.get(Calendar.YEAR) == hoy.get(Calendar.YEAR)) {
            return hoy.get(Calendar.DAY_OF_YEAR) - calendario.get(Calendar.DAY_OF_YEAR);
        }
        int dias = calendario.getActualMaximum(Calendar.DATE) - calendario.get(Calendar.DATE);

        //Suma días de los meses restantes del año
        calendario.set(Calendar.DATE, 1);
        while (calendario.get(Calendar.MONTH) < Calendar.DECEMBER) {
            calendario.add(Calendar.MONTH, 1);
            dias = dias + calendario.getActualMaximum(Calendar.DATE);
        }
        //Suma días de años
        calendario.set(Calendar.MONTH, Calendar.JANUARY);
        calendario.add(Calendar.YEAR, 1);
        while (calendario.get(Calendar.YEAR) < hoy.get(Calendar.YEAR)) {
            // The DAY_OF_YEAR maximum makes leap years count 366.
            dias = dias + calendario.getActualMaximum(Calendar.DAY_OF_YEAR);
            calendario.add(Calendar.YEAR, 1);
        }

        //Suma días intermedios  hasta la fecha actual
        while (calendario.get(Calendar.MONTH) < hoy.get(Calendar.MONTH)) {
            dias = dias + calendario.getActualMaximum(Calendar.DATE);
            calendario.add(Calendar.MONTH, 1);
        }
        dias = dias + hoy.get(Calendar.DATE);
        return dias;
    }

    /**
     * Devuelve la cantidad de años que tiene una fecha
     *
     * @param fecha
     * @return
     */
    public static int cuantosAniosTiene(Date fecha) {
        int dias = llevarFechaADias(fecha);
        BigDecimal anios = new BigDecimal(dias);
        // Truncates, e.g. 800 / 365.25 = 2.19 gives 2. 365.25 is exact as a double, so the
        // BigDecimal holds exactly that value.
        anios = anios.divide(new BigDecimal(365.25), 2, RoundingMode.DOWN);
        return anios.intValue();
    }

    /**
     * Concatena los parámetros en el orden normmalizado
     *
     * @param prefijo
     * @param tipo
     * @param cuenta
     * @param titAut
     * @param version
     * @param digito
     * @return
     */
    public static String convertirOcrNormalizado(long prefijo, long tipo, long cuenta,
            long titAut, long version, long digito) {

        // Only cuenta is padded, to 6 digits; the rest go in unpadded. Parsing to long drops
        // leading zeros of prefijo and throws NumberFormatException past the long range. e.g.
        // 1234, 56, 7890, 12, 3, 4 gives 1234560078901234, formatted "1234-5600-7890-1234".
        long ocr = new Long(prefijo + "" + tipo + "" + dfCuenta.format(cuenta)
                + "" + titAut + "" + version + "" + digito);

        return (convertirOcrNormalizado(ocr));

    }

    /**
     * Formatea el OCR en grupos de cuatro dígitos separados por guiones
     *
     * @param ocr
     * @return
     */
    public static String convertirOcrNormalizado(long ocr) {
        String ocrS = ocr + "";
        // Fewer than 16 digits gives "SIN OCR"; digits after the 16th are dropped.
        if (ocrS != null && ocrS.trim().length() >= 16) {
            return ocrS.substring(0, 4) + '-'
                    + ocrS.substring(4, 8) + '-'
                    + ocrS.substring(8, 12) + '-'
                    + ocrS.substring(12, 16);
        } else {
            return "SIN OCR";
        }
    }

    /**
     * Concatena los parámetros en el formato definido para los nros de comercio
     *
     * @param suc
     * @param loc
     * @param dig
     * @return
     */
    public static String formatearNumeroComercio(long suc, long loc, long dig) {

        // e.g. suc 12, loc 345, dig 6 gives "012.00345/6".
        return (dfSuc.format(suc) + "." + dfLoc.format(loc) + "/" + dig);

    }

    /**
     * Reemplaza los cracteres especiales por letras sin tildar mayúsculas o minúsculas
     */
    public static String sacarCaracteresEspeciales(String cadena) {
        // The two strings are matched by position, so they must keep the same length and order.
        // e.g. "Núñez" becomes "Nunez". A null cadena throws NullPointerException.
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        String respuesta = cadena;
        for (int i = 0; i < original.length(); i++) {
            respuesta = respuesta.replace(original.charAt(i), ascii.charAt(i));
        }//for de replace
        return respuesta;
    }
}
