/*
 * Models a cinema-list response: the JSON "data" array becomes a list of Cinema records with raw
 * fields plus accessors that derive values from them. Latitude and longitude arrive as strings and
 * are parsed to doubles on each read. calculateDistance combines them with a coordinate-system tag
 * to measure distance from a caller's point. Three derived values, the count parsed from countdes,
 * the lowest price and the voucher-adjusted lowest price, are computed on a getter's first call
 * and cached in fields that start at sentinel values. Once cached, later setter calls on their
 * sources do not change what those getters return.
 */
package so.contacts.hub.services.movie.resp;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import so.contacts.hub.basefunction.search.item.SourceItemObject;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.services.movie.bean.MoviePrice;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class CinemaListResp extends BaseResponse {

    /**
     * Filled from the response's "data" key and stays null if that key is absent.
     */
    @SerializedName("data")
    private List<Cinema> cinemaList;

    public List<Cinema> getCinemaList() {
        return cinemaList;
    }

    @Override
    public String toString() {
        return "CinemaListResp [cinemaList=" + cinemaList + "]";
    }

    /**
     * One cinema entry. It overrides SourceItemObject's getLatitude and getLongitude, and because
     * it is Serializable the cached sentinel fields travel with a serialized instance.
     */
    public static class Cinema extends SourceItemObject
            implements Serializable, MarkKeepField
    {

        /**
         * Values recommendType may be set to; no code in this class compares against them.
         */
        public static final int RECOMMEND_TYPE_CHANGQU = 1;
        public static final int RECOMMEND_TYPE_HIGHMARK = 4;
        public static final int RECOMMEND_TYPE_LOWPRICE = 2;
        /**
         * Captures a run of decimal digits; getOpiCount reads group 1 of the first match.
         */
        private static final Pattern DIGITAL_PATTERN = Pattern.compile("(\\d+)");
        private static final long serialVersionUID = 1L;
        private String address;
        private String cinemaid;
        private String cinemaname;
        private String citycode;
        private String cityname;
        private String countdes;
        private String countycode;
        private String countyname;
        private int cpcount;
        /**
         * Coordinate-system tag for lat and lng, mapped by CinemaUtils.toCoordSys in getCoordSys.
         */
        private String cs;
        /**
         * Only written through setDistance; calculateDistance returns its result without storing
         * it here.
         */
        private double distance;
        private String englishname;
        private String generalmark;
        private long id;
        private int opiCount;
        /**
         * JSON key "longitude", kept as text and parsed by getLongitude on every call.
         */
        @SerializedName("longitude")
        private String lng;
        @SerializedName("latitude")
        private String lat;
        private String logo;
        private MoviePrice lowestMoviePrice;
        private long lowmovieid;
        private List<MoviePrice> movieprice;
        private String pricerange;
        private String popcorn;
        private boolean userBuyed;
        private String supportgoods;
        private int recommendType;
        private String todayOpis;
        /**
         * -2 means not yet parsed and -1 means pricerange was missing or unparseable; any other
         * value is the cached parse.
         */
        private int lowpriceInCents;
        private int lowpriceWithVoucherInCents;
        /**
         * The constructor leaves this at 0 until setMaxVoucherMoneyInCents or deserialization
         * writes it. It is read only when the voucher price is first computed.
         */
        private int maxVoucherMoneyInCents;

        /**
         * (d, d1) is the caller's point in the coordsys system, given in the same order as the
         * cinema's latitude and longitude. Matching systems are measured directly. A COMMON caller
         * against a BAIDU cinema has its point converted to BAIDU first. Every other pairing falls
         * through and returns d2 still at 0.0.
         */
        public double calculateDistance(double d, double d1, MapUtil.CoordSys coordsys)
        {
            double d2 = 0.0D;
            MapUtil.CoordSys coordsys1 = getCoordSys();
            if (coordsys == coordsys1)
            {
                d2 = MapUtil.distance(d, d1, getLatitude(), getLongitude(), coordsys);
            } else
            if (coordsys1 == MapUtil.CoordSys.BAIDU && coordsys == MapUtil.CoordSys.COMMON)
            {
                LatLng latlng = MapUtil.convertCoord(d, d1, MapUtil.CoordSys.COMMON);
                return MapUtil.distance(latlng.latitude, latlng.longitude, getLatitude(), getLongitude(), MapUtil.CoordSys.BAIDU);
            }
            return d2;
        }

        public String getAddress()
        {
            return address;
        }

        public String getCinemaid()
        {
            return cinemaid;
        }

        public String getCinemaname()
        {
            return cinemaname;
        }

        public String getCitycode()
        {
            return citycode;
        }

        public String getCityname()
        {
            return cityname;
        }

        /**
         * Resolved from cs on every call, so a setCs change takes effect immediately.
         */
        public MapUtil.CoordSys getCoordSys()
        {
            return CinemaUtils.toCoordSys(getCs());
        }

        public String getCountdes()
        {
            return countdes;
        }

        public String getCountycode()
        {
            return countycode;
        }

        public String getCountyname()
        {
            return countyname;
        }

        public int getCpcount()
        {
            return cpcount;
        }

        public String getCs()
        {
            return cs;
        }

        public double getDistance()
        {
            return distance;
        }

        public String getEnglishname()
        {
            return englishname;
        }

        public String getGeneralmark()
        {
            return generalmark;
        }

        public long getId()
        {
            return id;
        }

        public String getLat()
        {
            return lat;
        }

        @Override
        public double getLatitude()
        {
            return NumberUtil.toDouble(lat);
        }

        public String getLng()
        {
            return lng;
        }

        public String getLogo()
        {
            return logo;
        }

        @Override
        public double getLongitude()
        {
            return NumberUtil.toDouble(lng);
        }

        public MoviePrice getLowestMoviePrice()
        {
            return lowestMoviePrice;
        }

        /**
         * Parses the text before the first '-' in pricerange, so "3500-8000" gives 3500 and "3500"
         * also gives 3500. Any exception, for example from a null pricerange, an empty string or a
         * leading '-', stores -1, which is cached like a real price, so the parse runs at most
         * once per instance. A leading '-' always splits off an empty first part, so a parsed
         * price is never negative.
         */
        public int getLowestPriceInCents()
        {
            if (lowpriceInCents == -2)
            {
                try
                {
                    lowpriceInCents = Integer.parseInt(getPricerange().split("-")[0]);
                }
                catch (Exception exception)
                {
                    lowpriceInCents = -1;
                }
            }
            return lowpriceInCents;
        }

        public int getLowestPriceWithVoucherInCents()
        {
            if (lowpriceWithVoucherInCents == -2)
            {
                // Combines the lowest price with maxVoucherMoneyInCents through
                // NumberUtil.differenceAtLeastOne and caches the result. A later
                // setMaxVoucherMoneyInCents call therefore does not change it. This forces the
                // lowest-price parse first, and when that parse yields -1 the helper receives -1
                // as the price.
                lowpriceWithVoucherInCents = NumberUtil.differenceAtLeastOne(getLowestPriceInCents(), maxVoucherMoneyInCents);
            }
            return lowpriceWithVoucherInCents;
        }

        public long getLowmovieid()
        {
            return lowmovieid;
        }

        public List<MoviePrice> getMovieprice()
        {
            return movieprice;
        }

        /**
         * Fills opiCount from the first digit run in countdes, so "ab12cd34" gives 12. With no
         * digits the field stays -1 and the scan repeats on each call. Pattern.matcher throws
         * NullPointerException on null input, so countdes must be non-null while opiCount is -1.
         */
        public int getOpiCount()
        {
            if (opiCount == -1)
            {
                Matcher matcher = DIGITAL_PATTERN.matcher(getCountdes());
                if (matcher.find())
                {
                    opiCount = NumberUtil.toInt(matcher.group(1));
                }
            }
            return opiCount;
        }

        public String getPopcorn()
        {
            return popcorn;
        }

        public String getPricerange()
        {
            return pricerange;
        }

        public int getRecommendType()
        {
            return recommendType;
        }

        public String getSupportgoods()
        {
            return supportgoods;
        }

        public String getTodayOpis()
        {
            return todayOpis;
        }

        public boolean isUserBuyed()
        {
            return userBuyed;
        }

        public boolean noLowestPrice()
        {
            // Triggers the lazy price parse and is true when pricerange was missing or had no
            // parseable leading number.
            return getLowestPriceInCents() == -1;
        }

        public void setAddress(String s)
        {
            address = s;
        }

        public void setCinemaid(String s)
        {
            cinemaid = s;
        }

        public void setCinemaname(String s)
        {
            cinemaname = s;
        }

        public void setCitycode(String s)
        {
            citycode = s;
        }

        public void setCityname(String s)
        {
            cityname = s;
        }

        public void setCountdes(String s)
        {
            // Only picked up by getOpiCount while opiCount is still -1.
            countdes = s;
        }

        public void setCountycode(String s)
        {
            countycode = s;
        }

        public void setCountyname(String s)
        {
            countyname = s;
        }

        public void setCpcount(int i)
        {
            cpcount = i;
        }

        public void setCs(String s)
        {
            cs = s;
        }

        public void setDistance(double d)
        {
            distance = d;
        }

        public void setEnglishname(String s)
        {
            englishname = s;
        }

        public void setGeneralmark(String s)
        {
            generalmark = s;
        }

        public void setId(long l)
        {
            id = l;
        }

        public void setLat(String s)
        {
            lat = s;
        }

        public void setLng(String s)
        {
            lng = s;
        }

        public void setLogo(String s)
        {
            logo = s;
        }

        public void setLowestMoviePrice(MoviePrice moviePrice)
        {
            lowestMoviePrice = moviePrice;
        }

        public void setLowmovieid(long l)
        {
            lowmovieid = l;
        }

        /**
         * Has no effect on getLowestPriceWithVoucherInCents once that value has been computed.
         */
        public void setMaxVoucherMoneyInCents(int i)
        {
            maxVoucherMoneyInCents = i;
        }

        public void setMovieprice(List<MoviePrice> list)
        {
            movieprice = list;
        }

        public void setPopcorn(String s)
        {
            popcorn = s;
        }

        public void setPricerange(String s)
        {
            // Does not reset the cached lowest price, so set it before the first
            // getLowestPriceInCents or noLowestPrice call.
            pricerange = s;
        }

        public void setRecommendType(int i)
        {
            recommendType = i;
        }

        public void setSupportgoods(String s)
        {
            supportgoods = s;
        }

        public void setTodayOpis(String s)
        {
            todayOpis = s;
        }

        public void setUserBuyed(boolean flag)
        {
            userBuyed = flag;
        }

        @Override
        public String toString()
        {
            // Prints raw fields, so opiCount shows -1 until getOpiCount has found a number. The
            // price caches and maxVoucherMoneyInCents are left out.
            return (new StringBuilder()).append("Cinema{id=").append(id).append(", lowmovieid=").append(lowmovieid).append(", cinemaid='").append(cinemaid).append('\'').append(", cinemaname='").append(cinemaname).append('\'').append(", englishname='").append(englishname).append('\'').append(", logo='").append(logo).append('\'').append(", citycode='").append(citycode).append('\'').append(", cityname='").append(cityname).append('\'').append(", countycode='").append(countycode).append('\'').append(", countyname='").append(countyname).append('\'').append(", address='").append(address).append('\'').append(", lng='").append(lng).append('\'').append(", lat='").append(lat).append('\'').append(", cs='").append(cs).append('\'').append(", generalmark='").append(generalmark).append('\'').append(", popcorn='").append(popcorn).append('\'').append(", countdes='").append(countdes).append('\'').append(", opiCount=").append(opiCount).append(", todayOpis='").append(todayOpis).append('\'').append(", cpcount=").append(cpcount).append(", pricerange='").append(pricerange).append('\'').append(", movieprice=").append(movieprice).append(", lowestMoviePrice=").append(lowestMoviePrice).append(", userBuyed=").append(userBuyed).append(", supportgoods='").append(supportgoods).append('\'').append(", recommendType=").append(recommendType).append(", distance=").append(distance).append('}').toString();
        }

        /**
         * When Gson builds a Cinema through this no-argument constructor, the sentinels are set
         * first, and a JSON value for opiCount or either price cache then replaces them.
         */
        public Cinema()
        {
            // -1 / -2 mark values that are computed lazily on first access
            opiCount = -1;
            lowpriceInCents = -2;
            lowpriceWithVoucherInCents = -2;
        }
    }
}
