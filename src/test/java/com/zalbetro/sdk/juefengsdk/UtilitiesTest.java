/*
 * Checks the SDK's small helpers under Robolectric. These cover age and date parsing, birthdays
 * embedded in 18-character id card strings, money strings and order amounts in hundredths, and
 * SessionUtils. For SessionUtils it checks the defaults, that per-user values are stored in
 * preferences under keys prefixed by user id, and that a fresh instance reads them back. Expected
 * values that depend on the current year are derived from YEAR at run time.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalbetro.sdk.juefengsdk.base.utils.BirthDayUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DateUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.PreferUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.services.StringUtil;
import com.zalbetro.sdk.juefengsdk.services.bean.JfOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * Read once at class load and used to work out expected ages and birthdays.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void datesAndBirthdays() {
        // Expects the plain year difference, YEAR minus 2000, even though the birthday is the last
        // day of the year, so the age is not lowered for a birthday not yet reached.
        assertEquals(YEAR - 2000, DateUtils.calculateAge("20001231"));
        // Unparsable and empty input both give 0 rather than an exception.
        assertEquals(0, DateUtils.calculateAge("not a date"));
        assertEquals(0, DateUtils.calculateAge(""));
        // 86400000 ms is one day and 43200000 ms half a day, so this instant is noon UTC on the
        // day after the epoch. That keeps the formatted date at 19700102 in any zone from UTC-12
        // to UTC+11.
        assertEquals("19700102", DateUtils.formatDate(86400000L + 43200000L, DateUtils.BIRTHDAY_FORMAT));

        // getCardId embeds the birthday so that spliteCardId reads it back unchanged. Empty input
        // gives "", but "123" is too short for the extraction and throws
        // StringIndexOutOfBoundsException.
        String cardId = BirthDayUtils.getCardId("19900101");
        assertEquals(18, cardId.length());
        assertEquals("19900101", BirthDayUtils.spliteCardId(cardId));
        assertEquals("", BirthDayUtils.spliteCardId(""));
        assertThrows(StringIndexOutOfBoundsException.class, () -> BirthDayUtils.spliteCardId("123"));

        // getBirthday takes an age as a string and gives 1 January of the year that age implies:
        // "18" yields (YEAR-18) followed by "0101". getIdCard embeds that same birthday.
        JFSDK sdk = JFSDK.getInstance();
        String birthday = sdk.getBirthday("18");
        assertEquals((YEAR - 18) + "0101", birthday);
        String idCard = sdk.getIdCard("18");
        assertEquals(18, idCard.length());
        assertEquals(birthday, BirthDayUtils.spliteCardId(idCard));
    }

    @Test
    public void numbersAndMoney() {
        // Trailing zeros and then a trailing dot are dropped: "6.50" gives "6.5" and "100.0" gives
        // "100". The double 12345678 comes out as digits, not as 1.2345678E7. Non-numeric text
        // passes through unchanged.
        assertEquals("6.5", StringUtil.subZeroAndDot("6.50"));
        assertEquals("100", StringUtil.subZeroAndDot("100.0"));
        assertEquals("12345678", StringUtil.subZeroAndDot(12345678d));
        assertEquals("abc", StringUtil.subZeroAndDot("abc"));

        // getMoney is the price in hundredths as an int. An unset price gives 0, "68.88" gives
        // 6888, and the whole number "6" gives 600.
        JfOrderInfo order = new JfOrderInfo();
        assertEquals(0, order.getMoney());
        order.setPrice("68.88");
        assertEquals(6888, order.getMoney());
        JfOrderInfo whole = new JfOrderInfo();
        whole.setPrice("6");
        assertEquals(600, whole.getMoney());
    }

    @Test
    public void sessionKeysPerUserIdAndDefaults() throws Exception {
        Field instance = SessionUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The preferences file is opened before getInstance, so the new instance and the
        // PreferUtils reads below use the test application's storage.
        PreferUtils.openFile(RuntimeEnvironment.getApplication());
        SessionUtils session = SessionUtils.getInstance();
        assertEquals(22, session.getAge());
        assertEquals("1", session.getServiceName());
        assertEquals("1", session.getThirdUserId());
        assertEquals("1", session.getDeviceId());
        assertEquals("", session.getToken());
        assertFalse(session.isRealFlag());
        assertEquals("null_654_1", SessionUtils.getChannelId(RuntimeEnvironment.getApplication()));

        // Values are stored under "<userId>-<name>", so user u1's token lands in "u1-token", while
        // the id itself goes under the plain key "userId". putUserId therefore comes first, so the
        // later puts carry the u1 prefix.
        session.putUserId("u1");
        session.putToken("t1");
        session.putAge(30);
        session.putRealFlag(true);
        assertEquals("t1", PreferUtils.getString("u1-token", ""));
        assertEquals(30, PreferUtils.getInt("u1-age", 0));
        assertTrue(PreferUtils.getBoolean("u1-realFlag", false));
        assertEquals("u1", PreferUtils.getString("userId", ""));

        // Clearing the singleton again forces a new instance. The asserts show it restores the
        // saved user id and then that user's token and age from preferences.
        instance.set(null, null);
        SessionUtils reloaded = SessionUtils.getInstance();
        assertEquals("u1", reloaded.getUserId());
        assertEquals("t1", reloaded.getToken());
        assertEquals(30, reloaded.getAge());
    }
}
