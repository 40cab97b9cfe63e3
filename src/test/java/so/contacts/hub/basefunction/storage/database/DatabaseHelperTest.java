/*
 * Exercises two stores reached through TaskRunner: the voucher table of CouponDb and the
 * user-habit table of CoreDao. The first test saves one voucher and reads it back by id and by
 * list. The second inserts two habits under the same key and expects one pending row with the
 * later content. Flushing then marks that row as no longer pending without losing its content.
 */
package so.contacts.hub.basefunction.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.database.CoreDao;
import so.contacts.hub.basefunction.database.CouponDb;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void voucherIsStoredAndReadBack() {
        CouponDb vouchers = TaskRunner.getInstance().getVoucherDb();
        vouchers.clearVouchers(); // the database outlives earlier tests' users
        Voucher voucher = new Voucher();
        voucher.setId(42L);
        voucher.setName("满50减10");
        voucher.setAmount(1000L);
        voucher.setStatus(0);
        // With status 0 the voucher is expected in getVoucherList(true) and not in
        // getVoucherList(false), as the checks below show.
        vouchers.saveOrUpdateVoucher(voucher);

        Voucher read = vouchers.getVoucherById(42L);
        assertEquals("满50减10", read.getName());
        assertEquals(1000L, read.getAmount());
        assertEquals(1, vouchers.getVoucherList(true).size());
        assertTrue(vouchers.getVoucherList(false).isEmpty());
        // An id never saved yields null rather than an exception.
        assertNull(vouchers.getVoucherById(7L));
    }

    @Test
    public void userHabitsWaitForUploadUntilFlushed() {
        CoreDao dao = TaskRunner.getInstance().getDatabase();
        // Both rows share token t1 and the habit type, so the test expects the second insert to
        // take the first one's place: one pending row with the later content.
        dao.insertUserHabit(new UserHabitItem("t1", "[\"a\"]", UserHabitItem.HABIT_TYPE_NAME, UserHabitItem.NEED_UPLOAD));
        dao.insertUserHabit(new UserHabitItem("t1", "[\"b\"]", UserHabitItem.HABIT_TYPE_NAME, UserHabitItem.NEED_UPLOAD));

        List<UserHabitItem> pending = dao.queryPendingUserHabits();
        assertEquals(1, pending.size());
        assertEquals("[\"b\"]", dao.queryUserHabitContent("t1", UserHabitItem.HABIT_TYPE_NAME));

        // Flushing clears the pending state but keeps the content, which stays readable by token
        // and type.
        dao.flushUserHabits();
        assertTrue(dao.queryPendingUserHabits().isEmpty());
        assertEquals("[\"b\"]", dao.queryUserHabitContent("t1", UserHabitItem.HABIT_TYPE_NAME));
    }
}
