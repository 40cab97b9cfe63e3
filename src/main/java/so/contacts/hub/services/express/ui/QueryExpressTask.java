/*
 * Looks up a tracking number, first in the local query history and otherwise over the network,
 * then routes the outcome to the home activity. doInBackground chooses among a stored detail, a
 * list of candidate companies taken from history, or a network query. It saves the company code
 * and number it settled on in fields, so onPostExecute can reopen the detail screen or ask for a
 * company. onPostExecute dismisses the loading indicator and clears the home's isQuerying flag on
 * every path.
 */
package so.contacts.hub.services.express.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.services.express.parser.ExpressQueryParser;
import so.contacts.hub.services.express.bean.ExpressCompanyDto;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressQueryData;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;
import so.contacts.hub.services.express.bean.ExpressStepDto;
import so.contacts.hub.services.express.util.ExpressUtil;

final class QueryExpressTask extends AsyncTask<String, Void, ExpressQueryParser>
{
	private final YellowPageExpressSelectHome home;
    private String expressNo;
    private String companyCode;
    /**
     * Filled only from the exception caught in getData, and read only when the final result is
     * null; a null parse without an exception leaves it at 0.
     */
    private int errorCode;

    QueryExpressTask(YellowPageExpressSelectHome home)
    {
    	super();
    	this.home = home;
    }

    @Override
    protected ExpressQueryParser doInBackground(String... params)
    {
        // Only the first parameter is used, as the tracking number.
        String no = params[0];
        ExpressQueryParser parser = null;
        List<ExpressQueryHistoryTableBean> history = ServiceManager.getInstance().getService()
                .getPageDao().findQueryHistory(no, null);
        String com = null;
        // With no history, com stays null, so the network query is sent with a null company code.
        if (history != null && !history.isEmpty())
        {
            // 只有一个物流公司，直接使用之
            if (history.size() == 1)
            {
                ExpressQueryHistoryTableBean bean = history.get(0);
                ExpressDto queryDetail = ExpressUtil.toExpressDto(bean);
                // If the stored record cannot be turned into a detail, its code and number are
                // carried into the network query instead.
                if (queryDetail != null)
                {
                    parser = new ExpressQueryParser();
                    ExpressQueryData data = new ExpressQueryData();
                    data.setDetail(queryDetail);
                    parser.setData(data);
                }
                else
                {
                    com = bean.getCode();
                    no = bean.getNo();
                }
            }
            // 多个物流公司，使用之
            else
            {
                // Two or more history rows give a parser that holds only a company list, so
                // onPostExecute shows the company dialog instead of querying one company.
                parser = new ExpressQueryParser();
                ExpressQueryData data = new ExpressQueryData();

                List<ExpressCompanyDto> companies = new ArrayList<ExpressCompanyDto>();
                for (ExpressQueryHistoryTableBean bean : history)
                {
                    ExpressCompanyDto company = new ExpressCompanyDto();
                    company.setCode(bean.getCode());
                    company.setName(bean.getName());
                    companies.add(company);
                }
                data.setCompanies(companies);
                parser.setData(data);
            }
        }
        // Saved before the possible network call so that onPostExecute can reopen the detail
        // screen with this same number and code.
        this.companyCode = com;
        this.expressNo = no;
        if (parser == null)
        {
            parser = getData(com, no);
        }
        return parser;
    }

    private ExpressQueryParser getData(String com, String no)
    {
        String url = ExpressUtil.queryUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("com", com);
        params.put("no", no);

        int cacheModel = 0;
        ParserTask task = new BaseParseTask<ExpressQueryParser>(url, params, cacheModel,
                ExpressQueryParser.class, null, null);

        ExpressQueryParser result = null;
        try
        {
            // Blocks the background thread. On a DrataviaException the error code is kept, the
            // failure is logged and null is returned.
            result = (ExpressQueryParser) task.syncParse();
        } catch (DrataviaException e)
        {
            errorCode = e.getErrorCode();
            AppLogger.warn(YellowPageExpressSelectHome.TAG, 
                    "catch DrataviaException throw by QueryExpressTask.", e);
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ExpressQueryParser result)
    {
        home.dismissLoading();
        if (result != null)
        {
            ExpressQueryData data = result.getData();
            if (data != null)
            {
                // 快递单详情
                if (data.getDetail() != null)
                {
                    ExpressDto resultData = data.getDetail();
                    // The steps are sorted in place with the time comparator before the detail
                    // screen receives them.
                    Collections.sort(resultData.getData(), ExpressStepDto.genTimeComparator());
                    home.openExpressDetail(resultData, resultData.getNo(), resultData.getCompanyCode());
                }
                // 物流公司列表
                else if (data.getCompanies() != null)
                {
                    home.showCompanyDialog(data.getCompanies());
                }
                // 重新选择物流公司
                else
                {
                    // A result with neither a detail nor a company list falls back as follows.
                    // Without a known company code, the user picks a company. Otherwise the detail
                    // screen opens with the saved number and code and no detail data.
                    if (TextUtils.isEmpty(companyCode))
                    {
                        ExpressUtil.startCompanySelect(home);
                    }
                    else
                    {
                        home.openExpressDetail(null, expressNo, companyCode);
                    }
                }
            }
            else
            {
                // 重新选择物流公司
                if (TextUtils.isEmpty(companyCode))
                {
                    ExpressUtil.startCompanySelect(home);
                }
                else
                {
                    home.openExpressDetail(null, expressNo, companyCode);
                }
            }
        }
        else
        {
            // The error toast is skipped when the activity is already finishing.
            if (!home.isFinishing())
            {
                ToastUtil.showShortToast(home, ErrorMessages.getErrorMessage(
                        errorCode, true));
            }
        }
        // Reached on every path, success or failure, so the flag never stays set after a query
        // ends.
        home.isQuerying = false;
    }
}
