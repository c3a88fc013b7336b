/*
 * Pins the behaviour of Util's date, time, OCR and text helpers using worked inputs. fecha builds
 * a Date in the default time zone from a 1-based month. formato renders Dates as text, so
 * assertions compare strings instead of Date objects. The tests for days elapsed and age build
 * their inputs from the current Calendar, so the expected values track today's date.
 */
package solnerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class UtilTest {

    private static Date fecha(int anio, int mes, int dia, int hora, int minuto, int segundo) {
        Calendar calendario = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the Date is exact to the second.
        calendario.clear();
        // Calendar months start at 0, so November (11) is passed as 10.
        calendario.set(anio, mes - 1, dia, hora, minuto, segundo);
        return calendario.getTime();
    }

    private static String formato(Date fecha, String patron) {
        return new SimpleDateFormat(patron).format(fecha);
    }

    @Test
    public void convertirLongToDate() {
        assertEquals("2023-11-05", formato(Util.convertirLongToDate(20231105), "yyyy-MM-dd"));
        // A six-digit value is expected to read as yyMMdd in the 1900s, so 171118 gives
        // 1917-11-18.
        assertEquals("1917-11-18", formato(Util.convertirLongToDate(171118), "yyyy-MM-dd"));
        // 0 stands for no date and gives null.
        assertNull(Util.convertirLongToDate(0));
    }

    @Test
    public void convertirDateToLong() {
        assertEquals(20231105, Util.convertirDateToLong(fecha(2023, 11, 5, 10, 0, 0)));
        // null maps back to 0, the same no-date value.
        assertEquals(0, Util.convertirDateToLong(null));
    }

    @Test
    public void convertirFechaLongAString() {
        assertEquals("05/11/2023", Util.convertirFechaLongAString(20231105L));
        assertNull(Util.convertirFechaLongAString(0L));
    }

    @Test
    public void convertirStringFechaEnDate() {
        // The two-digit year 23 is expected as 2023, with the time at midnight.
        assertEquals("2023-11-05 00:00:00",
                formato(Util.convertirStringFechaEnDate("05/11/23"), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2023-11-05", formato(Util.convertirStringFechaEnDate("05/11/2023"), "yyyy-MM-dd"));
    }

    @Test
    public void convertirStringHoraEnDate() {
        // Only the time changes. The date comes from the first argument, and "8:30" sets 08:30
        // with seconds at zero.
        Date hora = Util.convertirStringHoraEnDate(fecha(2023, 11, 5, 17, 45, 10), "8:30");
        assertEquals("2023-11-05 08:30:00", formato(hora, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void convertirHorasYVolverAString() {
        Long hora = Util.convertirDateEnHoras(fecha(2023, 11, 5, 8, 5, 0));
        // Hours pack as hours × 100 + minutes, so 08:05 gives 805, and formatting pads it back to
        // "08:05".
        assertEquals(Long.valueOf(805), hora);
        assertEquals("08:05", Util.convertirHoraLongEnString(hora));
    }

    @Test
    public void llevarAInicioYFinDia() {
        Date dia = fecha(2023, 11, 5, 17, 45, 10);
        assertEquals("2023-11-05 00:00:00.000", formato(Util.llevarAInicioDia(dia), "yyyy-MM-dd HH:mm:ss.SSS"));
        // The end of day is checked only to the second.
        assertEquals("2023-11-05 23:59:59", formato(Util.llevarAFinDia(dia), "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void llevarUnSegundoAntesCruzaLaMedianoche() {
        // One second before 2024-01-01 00:00:00 must roll back the day, month and year together.
        assertEquals("2023-12-31 23:59:59",
                formato(Util.llevarUnSegundoAntes(fecha(2024, 1, 1, 0, 0, 0)), "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void llevarFechaADias() {
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DATE, -800);
        assertEquals(800, Util.llevarFechaADias(calendario.getTime()));
        Calendar enero = Calendar.getInstance();
        enero.set(Calendar.DAY_OF_YEAR, 1);
        // January 1 of this year gives the day of year minus 1. On day 40, for example, it gives
        // 39.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1, Util.llevarFechaADias(enero.getTime()));
    }

    @Test
    public void cuantosAniosTiene() {
        Calendar cumplidos = Calendar.getInstance();
        cumplidos.add(Calendar.YEAR, -30);
        cumplidos.add(Calendar.MONTH, -1);
        // 30 years and one month back means the birthday has passed, so the age is 30.
        assertEquals(30, Util.cuantosAniosTiene(cumplidos.getTime()));
        cumplidos.add(Calendar.MONTH, 2);
        // Moving the date a month later than today means the birthday has not come yet, so the age
        // is 29.
        assertEquals(29, Util.cuantosAniosTiene(cumplidos.getTime()));
    }

    @Test
    public void convertirOcrNormalizado() {
        assertEquals("1234-5600-7890-1234", Util.convertirOcrNormalizado(1234, 56, 7890, 12, 3, 4));
        // A 17-digit value yields its first 16 digits grouped in fours, and the trailing 7 is
        // dropped.
        assertEquals("1234-5678-9012-3456", Util.convertirOcrNormalizado(12345678901234567L));
        // A 15-digit value is too short and yields "SIN OCR".
        assertEquals("SIN OCR", Util.convertirOcrNormalizado(123456789012345L));
    }

    @Test
    public void formatearNumeroComercio() {
        // 12 pads to three digits and 345 to five, giving 012.00345/6.
        assertEquals("012.00345/6", Util.formatearNumeroComercio(12, 345, 6));
    }

    @Test
    public void sacarCaracteresEspeciales() {
        // Accented letters and the cedilla lose their marks, while the comma and spaces stay.
        assertEquals("Nunez Garcia, Ca", Util.sacarCaracteresEspeciales("Núñez García, Ça"));
    }
}
