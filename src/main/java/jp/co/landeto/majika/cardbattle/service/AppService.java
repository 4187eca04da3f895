/*
 * Wraps the user, purchase, usage and RSS tables with one method per operation, and each method
 * builds fresh DAOs on the stored context. Purchases add the item count from ShopManager to the
 * single user row and log the purchase; uses decrement a count and log the use. Paired writes run
 * inside one transaction from ServiceBase, so a failure in either write leaves neither committed
 * and the exception reaches the caller. getInstance creates a new object each time, so nothing but
 * the context is kept between calls.
 */
package jp.co.landeto.majika.cardbattle.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.landeto.majika.cardbattle.dao.PurchaseLogDao;
import jp.co.landeto.majika.cardbattle.dao.RssDataDao;
import jp.co.landeto.majika.cardbattle.dao.UseLogDao;
import jp.co.landeto.majika.cardbattle.dao.UserDataDao;
import jp.co.landeto.majika.cardbattle.dto.PurchaseLogDto;
import jp.co.landeto.majika.cardbattle.dto.RssDataDto;
import jp.co.landeto.majika.cardbattle.dto.UseLogDto;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;
import jp.co.landeto.majika.cardbattle.shop.ShopManager;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopManagerImpl;

/**
 * サービスクラス
 */
public class AppService extends ServiceBase {

    public AppService(Context context) {
        super(context);
    }

    /**
     * Not a singleton: each call returns a new instance bound to the given context.
     */
    public static AppService getInstance(Context context) {
        return new AppService(context);
    }

    /**
     * ユーザデータを取得する
     * @return user_data
     */
    public UserDataDto getUserData() {

        UserDataDao dao = new UserDataDao(context);
        return dao.findOne();
    }

    /**
     * ユーザデータを登録する
     * @param dto user_data
     */
    public void insertUserData(UserDataDto dto) {

        Date now = new Date();

        UserDataDao dao = new UserDataDao(context);
        // Counts always start at zero, and both timestamps share one instant whatever the caller
        // set.
        dto.setPowerupitemnum(0);
        dto.setContinueticketnum(0);
        dto.setCreatetime(now);
        dto.setUpdatetime(now);
        dao.insert(dto);
    }

    /**
     * ユーザデータを更新する
     * @param dto user_data
     */
    public void updateUserData(UserDataDto dto) {

        Date now = new Date();

        UserDataDao dao = new UserDataDao(context);
        dto.setUpdatetime(now);
        dao.update(dto);
    }

    /**
     * 継続チケットを購入する
     * @param sku 商品コード
     * @param orderId 課金トランザクションID
     * @return true:成功しました
     */
    public boolean buyContinueticket(String sku, String orderId) {

        Date now = new Date();

        UserDataDao daoUser = new UserDataDao(context);
        PurchaseLogDao daoPurchase = new PurchaseLogDao(context);
        ShopManager shopManager = ShopManagerImpl.getShopManager();
        // Looked up before the transaction opens; for example, a sku granting 3 tickets for a user
        // holding 2 leaves 5.
        int num = shopManager.getTicketNum(sku);
        beginTransaction();
        try {
            // If findOne returns null, this throws NullPointerException and the finally block ends
            // the transaction without committing.
            UserDataDto dtoUser = daoUser.findOne();
            dtoUser.setContinueticketnum(dtoUser.getContinueticketnum() + num);
            dtoUser.setUpdatetime(now);
            daoUser.update(dtoUser);

            PurchaseLogDto dtoPurchase = new PurchaseLogDto();
            dtoPurchase.setSku(sku);
            // Logs one purchase per call, however many tickets the sku granted.
            dtoPurchase.setNum(1);
            dtoPurchase.setOrderid(orderId);
            dtoPurchase.setCreatetime(now);
            dtoPurchase.setUpdatetime(now);
            daoPurchase.insert(dtoPurchase);

            // Reached only when both writes succeed; without it, endTransaction rolls both back.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }

        // true only means no exception was thrown, because failures surface as exceptions rather
        // than false.
        return true;
    }

    /**
     * 地値消費アイテムを購入する
     * @param sku 商品コード
     * @param orderId 課金トランザクションID
     * @return true:成功しました
     */
    public boolean buyPowerupitem(String sku, String orderId) {

        Date now = new Date();

        UserDataDao daoUser = new UserDataDao(context);
        PurchaseLogDao daoPurchase = new PurchaseLogDao(context);
        ShopManager shopManager = ShopManagerImpl.getShopManager();
        // Same flow as buyContinueticket, but the count goes to the power-up field.
        int num = shopManager.getPowerupNum(sku);
        beginTransaction();
        try {
            UserDataDto dtoUser = daoUser.findOne();
            dtoUser.setPowerupitemnum(dtoUser.getPowerupitemnum() + num);
            dtoUser.setUpdatetime(now);
            daoUser.update(dtoUser);

            PurchaseLogDto dtoPurchase = new PurchaseLogDto();
            dtoPurchase.setSku(sku);
            dtoPurchase.setNum(1);
            dtoPurchase.setOrderid(orderId);
            dtoPurchase.setCreatetime(now);
            dtoPurchase.setUpdatetime(now);
            daoPurchase.insert(dtoPurchase);

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }

        return true;
    }

    /**
     * 画像を購入する
     * @param sku 商品コード
     * @param orderId 課金トランザクションID
     * @return true:成功しました
     */
    public boolean buyImage(String sku, String orderId) {

        Date now = new Date();

        // Writes only the purchase log and changes no count, so no transaction is opened.
        PurchaseLogDao daoPurchase = new PurchaseLogDao(context);
        PurchaseLogDto dtoPurchase = new PurchaseLogDto();
        dtoPurchase.setSku(sku);
        dtoPurchase.setNum(1);
        dtoPurchase.setOrderid(orderId);
        dtoPurchase.setCreatetime(now);
        dtoPurchase.setUpdatetime(now);
        daoPurchase.insert(dtoPurchase);

        return true;
    }

    /**
     * 継続チケットを使う
     * @return true:使用成功しました
     */
    public boolean useContinueticket() {

        Date now = new Date();

        UserDataDao dao = new UserDataDao(context);
        UseLogDao daoUse = new UseLogDao(context);
        beginTransaction();
        try {
            UserDataDto dto = dao.findOne();
            int num = dto.getContinueticketnum();
            if (num < 1) {
                // Returning inside try still runs the finally block, which ends the transaction
                // without the success mark; nothing has been written yet at this point.
                return false;
            }
            dto.setContinueticketnum(num - 1);
            dto.setUpdatetime(now);
            dao.update(dto);

            UseLogDto dtoUse = new UseLogDto();
            // parseInt needs the enum's toString to be a decimal number; otherwise it throws and
            // the transaction is not committed.
            dtoUse.setItemtype(Integer.parseInt(UseLogDto.ItemType.TICKET.toString()));
            dtoUse.setNum(1);
            dtoUse.setCreatetime(now);
            dtoUse.setUpdatetime(now);
            daoUse.insert(dtoUse);

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 地値消費アイテムを使う
     *
     * @return true:使用成功しました
     */
    public boolean usePowerupitem() {

        Date now = new Date();

        UserDataDao daoUser = new UserDataDao(context);
        UseLogDao daoUse = new UseLogDao(context);
        beginTransaction();
        try {
            UserDataDto dtoUser = daoUser.findOne();
            int num = dtoUser.getPowerupitemnum();
            if (num < 1) {
                return false;
            }
            Calendar cal = Calendar.getInstance();
            Date finish = dtoUser.getPowerupfinishtime();
            // Time stacks: a power-up still running is extended from its end, otherwise from now.
            // For example, 5 minutes left becomes 15 minutes after this call, while an expired or
            // null finish gives 10 minutes.
            if (finish != null && dtoUser.getPowerupfinishtime().compareTo(now) > 0) {
                cal.setTime(finish);
            } else {
                cal.setTime(now);
            }
            cal.add(Calendar.SECOND, 600);
            dtoUser.setPowerupitemnum(num - 1);
            dtoUser.setPowerupfinishtime(cal.getTime());
            dtoUser.setUpdatetime(now);
            daoUser.update(dtoUser);

            UseLogDto dtoUse = new UseLogDto();
            dtoUse.setItemtype(Integer.parseInt(UseLogDto.ItemType.POWERUP.toString()));
            dtoUse.setNum(1);
            dtoUse.setCreatetime(now);
            dtoUse.setUpdatetime(now);
            daoUse.insert(dtoUse);

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * RSSデータを全件取得する
     * @return rss_dataのリスト
     */
    public ArrayList<RssDataDto> getRssDataAll() {
        RssDataDao dao = new RssDataDao(context);
        return dao.findAll();
    }

    /**
     * 最終登録RSSデータを取得する
     * @return 最終登録RSS時間
     */
    public Date getRssMaxDcdate() {
        RssDataDao dao = new RssDataDao(context);
        // RssParserTask uses this as the cutoff for new items and treats null as no cutoff.
        return dao.getMaxDcdate();
    }

    /**
     * RSSデータを登録する
     * @param dto rss_data
     */
    public void insertRssData(RssDataDto dto) {

        Date now = new Date();

        RssDataDao dao = new RssDataDao(context);
        // Both timestamps are set here, overwriting any the caller set.
        dto.setCreatetime(now);
        dto.setUpdatetime(now);
        dao.insert(dto);
    }

    /**
     * RSSデータの既読情報を更新する
     * @param dto rss_data
     */
    public void updateRssFlg(RssDataDto dto) {

        Date now = new Date();

        RssDataDao dao = new RssDataDao(context);
        dto.setUpdatetime(now);
        // Stamps the update time before updateFlg writes the row.
        dao.updateFlg(dto);
    }

    /**
     * RSSデータを削除する
     * @param dto rss_data
     */
    public void deleteRssData(RssDataDto dto) {

        RssDataDao dao = new RssDataDao(context);
        // RssParserTask calls this with a dto that carries only a title.
        dao.delete(dto);
    }

    /**
     * 購入データを取得する
     * @param sku 商品コード
     * @return 購入データ
     */
    public PurchaseLogDto getPurchaseLog(String sku) {

        PurchaseLogDao dao = new PurchaseLogDao(context);
        return dao.findOneBySku(sku);
    }

    /**
     * 購入データを取得する
     * @param listSku 商品コードのリスト
     * @return 購入データリスト
     */
    public ArrayList<PurchaseLogDto> getPurchaseLog(List<String> listSku) {
        ArrayList<PurchaseLogDto> list = new ArrayList<PurchaseLogDto>();
        PurchaseLogDao dao = new PurchaseLogDao(context);
        // Keeps input order, skips skus with no log row and repeats a row for a repeated sku; an
        // empty list gives an empty result.
        for (String sku: listSku) {
            PurchaseLogDto dto = dao.findOneBySku(sku);
            if (dto != null) {
                list.add(dto);
            }
        }
        return list;
    }

}
