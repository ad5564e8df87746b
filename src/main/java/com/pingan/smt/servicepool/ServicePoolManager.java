/*
 * Keeps service pool entries in two places, a DBFlow table and an in-memory map keyed by
 * identifier, and serves every read and write through one lazily created singleton. init must run
 * before any database call, because it registers the generated database holder with FlowManager.
 * Route lookups use the map when it holds anything, and fall back to a single-row table query when
 * it is empty. The mutating and querying methods are synchronized on the instance, but
 * getServiceMap hands out the map itself, which callers can reach outside that lock.
 */
package com.pingan.smt.servicepool;

import android.content.Context;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.servicepoolGeneratedDatabaseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 描述：服务池管理器，用于集中控制缓存
 */
public class ServicePoolManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ServicePoolManager instance;

    private ServicePoolManager() {
    }

    /**
     * Identifier to bean. An empty map is read as "not loaded yet" by queryRoutePath and
     * insertService.
     */
    private Map<String, ServicePoolBean> serviceMap = new HashMap<>(16);

    public static ServicePoolManager getInstance() {
        if (instance == null) {
            synchronized (ServicePoolManager.class) {
                if (instance == null) {
                    instance = new ServicePoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers show up in every later lookup.
     */
    public Map<String, ServicePoolBean> getServiceMap() {
        return serviceMap;
    }

    public void init(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseHolder(servicepoolGeneratedDatabaseHolder.class).build());
    }

    /**
     * 插入map模型的数据
     */
    public synchronized void insertServiceMap(final List<ServicePoolBean> list) {
        // A repeated identifier overwrites the earlier bean, so the map keeps the last bean given
        // for each identifier.
        for (ServicePoolBean bean : list) {
            serviceMap.put(bean.identifier, bean);
        }
    }

    /**
     * 插入dbflow数据库数据
     */
    public synchronized void insertServiceList(final List<ServicePoolBean> list) {
        // Fills the map first, then saves each bean to the table one by one.
        insertServiceMap(list);
        for (ServicePoolBean bean : list) {
            bean.save();
        }
    }

    public synchronized void insertService(final ServicePoolBean bean) {
        bean.save();
        // The map is only updated when it already has entries, so an empty map stays empty and
        // lookups keep going to the table.
        if (!serviceMap.isEmpty()) {
            serviceMap.put(bean.identifier, bean);
        }
    }

    public synchronized List<ServicePoolBean> queryServicePoolAll() {
        List<ServicePoolBean> list = SQLite.select().from(ServicePoolBean.class).queryList();
        // Loading the whole table also refills the map, so later route lookups are served from
        // memory.
        for (ServicePoolBean bean : list) {
            serviceMap.put(bean.identifier, bean);
        }
        return list;
    }

    public synchronized String queryRoutePath(String identifier) {
        ServicePoolBean bean;
        // Nothing cached yet, so this reads one row matching the identifier straight from the
        // table.
        if (serviceMap.isEmpty()) {
            bean = SQLite.select().from(ServicePoolBean.class)
                    .where(ServicePoolBean_Table.identifier.eq(identifier)).querySingle();
        } else {
            bean = serviceMap.get(identifier);
        }
        // An unknown identifier gives an empty string rather than null.
        if (bean != null) {
            return bean.route;
        } else {
            return "";
        }
    }


    public synchronized void deleteAllData() {
        serviceMap.clear();
        Delete.table(ServicePoolBean.class);
    }

    public synchronized void deleteService(List<String> deleteList) {
        for (String identifier : deleteList) {
            // Each identifier is deleted from the table and the map together, so the two stay in
            // step per entry.
            SQLite.delete()
                    .from(ServicePoolBean.class)
                    .where(ServicePoolBean_Table.identifier.eq(identifier))
                    .execute();
            serviceMap.remove(identifier);
        }
    }
}
