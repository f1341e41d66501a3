/*
 * Asks for one page of lost-and-found postings, filtered by status. The constructor stores the
 * status, the page number and the page size in a Request built on PageRequest. The Rest interface
 * sends a community id, the status, the page and the size as query parameters to
 * estate/articlesfound/getList. It returns a paged list of ArticlesFoundBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ArticlesFoundBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 请求物品发布列表事件
 */

public class ArticlesFoundListEvent extends BaseEvent<ArticlesFoundListEvent.Request, ArticlesFoundListEvent.Response> {

    public ArticlesFoundListEvent(long eventId,int articlesStatus, int curPage, int pageCount) {
        super(eventId);
        Request request = new Request(articlesStatus,curPage, pageCount);
        setRequest(request);
    }

    public static ArticlesFoundListEvent create(long eventId,int articlesStatus, int curPage, int pageCount) {
        return new ArticlesFoundListEvent(eventId,articlesStatus,curPage, pageCount);

    }
    /*
    * 失物招领接口封装
    */
    public interface Rest {
        @GET("estate/articlesfound/getList")
        Action<Response> createRequest(@Query("communityId") String communityId, @Query("articlesStatus")int articlesStatus, @Query("page") int page, @Query("size") int size);

    }


    /**
     * The community id is not part of this Request, so it has to be supplied separately when
     * calling the Rest method.
     */
    public class Request extends PageRequest {

        private int articlesStatus;

        public Request(int articlesStatus,int curPage, int pageCount) {
            super(curPage, pageCount);
            this.articlesStatus = articlesStatus;
        }

        public int getArticlesStatus() {
            return articlesStatus;
        }

        public void setArticlesStatus(int articlesStatus) {
            this.articlesStatus = articlesStatus;
        }
    }

    /**
     * 失物招领返回结果
     */
    public class Response extends ResultResponse<PagedResult<ArticlesFoundBean>> {

    }



}
