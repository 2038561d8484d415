/*
 * Base Android bound service that hands remote apps an IPC stub, keeps one Client per connected
 * binder token, and sends weather results to the listeners each client has registered. A remote
 * caller must call join with its token first. requestData, requestCustomTypeData and listener
 * registration look the client up by token, and they do nothing if it is absent. Subclasses load
 * data and supply the config through the abstract methods, then push results back through the
 * notify helpers. The clients list is shared between incoming binder calls, death callbacks and
 * subclass code.
 */
package com.brinedor.weather.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提供天气服务提供者的基类<br/>
 * <br/>通用功能提供<br/>
 */
public abstract class WeatherProviderService extends Service {
    /** 连接客户端列表 */
    protected List<Client> clients = Collections.synchronizedList(new ArrayList<Client>());

    /** 天气服务提供者IPC通讯对象Stub */
    private final IWeatherProviderService.Stub binder = new IWeatherProviderService.Stub() {

        // A client is added only when no entry has this token, so a second join with the same
        // token is ignored, even if it carries a different package name or version.
        @Override
        public void join(IBinder token, String packageName, int version) throws RemoteException {
            // 首先判断是否已经存在
            final int index = findClientIndex(token);
            if (index < 0) {
                final Client client = new Client(token, packageName, version);
                // linkToDeath throws RemoteException if the remote process is already gone, which
                // skips both the add and onClientJoin.
                token.linkToDeath(client, 0);
                clients.add(client);
                onClientJoin(client);
            }
        }

        @Override
        public void leave(IBinder token) throws RemoteException {
            // The token is unlinked so binderDied cannot fire later for a removed client. The
            // listener list is killed so further broadcasts to this client reach no one. An
            // unknown token is ignored.
            final int index = findClientIndex(token);
            if (index >= 0) {
                final Client client = clients.get(index);
                clients.remove(client);
                client.token.unlinkToDeath(client, 0);
                client.unbindListeners();
                onClientLeave(client);
            }
        }

        @Override
        public void requestData(IBinder token) throws RemoteException {
            // A token that never joined or has already left is dropped without error. The subclass
            // receives the Client so it can answer only this caller through notifyClient methods.
            int index = findClientIndex(token);
            if (index >= 0) {
                final Client client = clients.get(index);
                executeRequestData(client);
            }
        }

        @Override
        public void requestCustomTypeData(IBinder token, String builderId) throws RemoteException {
            int index = findClientIndex(token);
            if (index >= 0) {
                final Client client = clients.get(index);
                executeRequestCustomData(client, builderId);
            }
        }

        @Override
        public WeatherConfig requestWeatherConfig() throws RemoteException {
            // Unlike the token-based calls, this call and getSupportMiniVersion need no prior
            // join.
            return getWeatherConfig();
        }

        @Override
        public int getSupportMiniVersion() throws RemoteException {
            return serviceSupportMiniVersion();
        }

        @Override
        public void registerWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException {
            // The listener goes into this client's own RemoteCallbackList. For an unjoined token,
            // nothing is registered and onRegisterListener is not called.
            final int index = findClientIndex(token);
            if (index >= 0) {
                final Client client = clients.get(index);
                client.addListener(l);
                onRegisterListener(client, l);
            }
        }

        @Override
        public void unregisterWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException {
            // Unregistering a listener that was never registered leaves the list unchanged, but
            // onUnregisterListener is still called for a joined client.
            final int index = findClientIndex(token);
            if (index >= 0) {
                final Client client = clients.get(index);
                client.removeListener(l);
                onUnregisterListener(client, l);
            }
        }
    };

    /**
     * 查找客户端索引
     * 
     * @param token
     *            {@link IBinder}
     * @return 客户端索引; 负数表示未找到
     */
    private final int findClientIndex(IBinder token) {
        // Matches by reference identity of the IBinder, not equals. It returns the first match, or
        // -1 when the list is empty or has no such token.
        int result = -1;
        for (int i = 0; i < this.clients.size(); i++) {
            if (this.clients.get(i).token == token) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 查找符合的客户端
     * 
     * @param token
     *            {@link IBinder}
     * @return {@link Client} 或 {@code null}
     */
    protected final Client findClient(IBinder token) {
        // Uses the same identity lookup as findClientIndex but returns the entry itself. It
        // returns null when nothing matches.
        Client result = null;
        for (int i = 0; i < this.clients.size(); i++) {
            if (this.clients.get(i).token == token) {
                result = this.clients.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * 获取连接此服务的客户端数量
     * 
     * @return 客户端数量 {@code >=0}
     */
    protected final int getClientConnectedNum() {
        return this.clients.size();
    }

    /**
     * 通知客户端天气加载成功
     * 
     * @param client
     *            客户端
     * @param data
     *            数据主体
     */
    protected final void notifyClientWeatherDataLoaded(Client client, WeatherSetModel data) {
        // A null client or null data is skipped silently.
        if (client != null && data != null) {
            client.notifyWeatherDataLoaded(data);
        }
    }

    /**
     * 通知所有客户端天气加载成功
     * 
     * @param data
     *            数据主体
     */
    protected final void notifyClientsWeatherDataLoaded(WeatherSetModel data) {
        // The loop walks a copy of the list, so leave or binderDied removing an entry
        // mid-broadcast does not disturb it.
        for (Client client : new ArrayList<>(clients)) {
            notifyClientWeatherDataLoaded(client, data);
        }
    }

    /**
     * 通知客户端载入本地天气
     * 
     * @param client
     *            客户端
     * @param data
     *            天气分页数据
     */
    protected final void notifyClientLocalWeatherPage(Client client, WeatherPager data) {
        // A null client or null page is skipped silently.
        if (client != null && data != null) {
            client.notifyLocaleWeatherPage(data);
        }
    }

    /**
     * 通知所有客户端载入本地天气
     * 
     * @param data
     *            天气分页数据
     */
    protected final void notifyClientsLocalWeatherPage(WeatherPager data) {
        for (Client client : new ArrayList<>(clients)) {
            notifyClientLocalWeatherPage(client, data);
        }
    }

    /**
     * 通知客户端请求天气出错
     * 
     * @param client
     *            客户端
     * @param type
     *            请求类型
     * @param errorCode
     *            请求失败错误码
     */
    protected final void notifyClientRequestError(Client client, int type, int errorCode) {
        // Only the client is null-checked here.
        if (client != null) {
            client.notifyRequestError(type, errorCode);
        }
    }

    /**
     * 通知所有客户端请求天气出错
     * 
     * @param type
     *            请求类型
     * @param errorCode
     *            请求失败错误码
     */
    protected final void notifyClientsRequestError(int type, int errorCode) {
        for (Client client : new ArrayList<>(clients)) {
            notifyClientRequestError(client, type, errorCode);
        }
    }

    /**
     * 通知客户端设置项更改
     * 
     * @param client
     *            客户端
     * @param data
     *            配置数据
     * @param code
     *            设置项代码
     */
    protected final void notifyClientConfigSettingChanged(Client client, WeatherConfig data, int code) {
        // data is not null-checked, so a null config is passed through to listeners.
        if (client != null) {
            client.notifyConfigSettingChanged(data, code);
        }
    }

    /**
     * 通知所有客户端设置项更改
     * 
     * @param data
     *            配置数据
     * @param code
     *            设置项代码
     */
    protected final void notifyClientsConfigSettingChanged(WeatherConfig data, int code) {
        for (Client client : new ArrayList<>(clients)) {
            notifyClientConfigSettingChanged(client, data, code);
        }
    }

    /**
     * 通知客户端获取到的自定义数据
     * 
     * @param client
     *            客户端
     * @param code
     *            配置项代码
     * @param data
     *            配置数据
     */
    protected final void notifyClientLoadedData(Client client, int code, Object data) {
        if (client != null) {
            // The object is converted per client through hookLoadedData with that client's
            // version, so clients can receive different strings for the same data. With the
            // default hook, an Integer 5 arrives as "5".
            client.notifyConfigLoadedData(code, hookLoadedData(client.version, code, data));
        }
    }

    /**
     * 通知所有客户端获取到的自定义数据
     * 
     * @param code
     *            配置项代码
     * @param data
     *            配置数据
     */
    protected final void notifyClientsLoadedData(int code, Object data) {
        for (Client client : new ArrayList<>(clients)) {
            notifyClientLoadedData(client, code, data);
        }
    }

    /**
     * 钩子方法<br/>
     * 处理获取到的自定义数据<br/>
     * 如果客户端使用旧版本的插件，在这里处理数据使用兼容</br>
     * 
     * @param version
     *            客户端版本
     * @param code
     *            配置项代码
     * @param data
     *            配置数据
     * @return 最终的字符串数据
     */
    protected String hookLoadedData(int version, int code, Object data) {
        // The default hook ignores version and code, and a null stays null.
        return data != null ? data.toString() : null;
    }

    /**
     * 加入客户端<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            客户端
     */
    protected void onClientJoin(Client client) {
        // 此方法为事件响应
    }

    /**
     * 客户端离开<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            客户端
     */
    protected void onClientLeave(Client client) {
        // 此方法为事件响应
    }

    /**
     * 注册监听器<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            客户端
     * @param listener
     *            监听器
     */
    protected void onRegisterListener(Client client, IWeatherDataListener listener) {
        // 此方法为事件响应
    }

    /**
     * 注销监听器<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            客户端
     * @param listener
     *            监听器
     */
    protected void onUnregisterListener(Client client, IWeatherDataListener listener) {
        // 此方法为事件响应
    }

    /**
     * 请求载入自定义类型天气数据<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            请求客户端
     * @param builderId
     *            数据集合创建器ID
     */
    protected abstract void executeRequestCustomData(Client client, String builderId);

    /**
     * 请求载入主天气数据<br/>
     * 此方法不应由子类调用
     * 
     * @param client
     *            请求客户端
     */
    protected abstract void executeRequestData(Client client);

    /**
     * 获取天气配置
     * 
     * @return {@link WeatherConfig}
     */
    protected abstract WeatherConfig getWeatherConfig();

    /**
     * 获取服务支持的最小客户端版本
     * 
     * @return 版本号
     */
    protected abstract int serviceSupportMiniVersion();

    /**
     * 天气提供服务的客户端，对应一个远程应用每次进程启动
     */
    protected final class Client implements IBinder.DeathRecipient {
        /** 客户端连接标识 */
        private final IBinder token;
        /** 客户端名称 */
        private final String clientName;
        /** 客户端插件版本 */
        private final int version;

        /** 已注册的监听器 */
        private final RemoteCallbackList<IWeatherDataListener> listeners = new RemoteCallbackList<>();

        /**
         * 构造
         * @param token 连接标识
         * @param clientName 客户端名称
         * @param version 客户端插件版本号
         */
        Client(@NonNull IBinder token, @NonNull String clientName, int version) {
            // Three fields identify the client: token is the lookup key, and version is what
            // hookLoadedData receives.
            this.token = token;
            this.clientName = clientName;
            this.version = version;
        }

        /**
         * 添加数据加载监听器
         * 
         * @param listener
         *            {@link IWeatherDataListener}
         */
        void addListener(IWeatherDataListener listener) {
            // RemoteCallbackList ignores a listener whose binder is already registered, and it
            // drops listeners whose process dies.
            listeners.register(listener);
        }

        /**
         * 移除监听器
         * 
         * @param listener
         *            {@link IWeatherDataListener}
         */
        void removeListener(IWeatherDataListener listener) {
            listeners.unregister(listener);
        }

        @Override
        public void binderDied() {
            // Removes the entry when the remote process dies. Unlike leave, it neither kills the
            // listeners nor calls onClientLeave.
            if (clients.indexOf(this) >= 0) {
                clients.remove(this);
            }
        }

        /**
         * 断开监听器回调<br/>
         * 此方法不应由子类调用
         */
        void unbindListeners() {
            // After kill, all listeners are unregistered and later register calls on this list
            // fail.
            listeners.kill();
        }

        /**
         * 通知监听器天气加载成功<br/>
         * 此方法不应由子类调用
         */
        void notifyWeatherDataLoaded(WeatherSetModel data) {
            // beginBroadcast returns the number of currently registered listeners, and each call
            // must be paired with finishBroadcast before another broadcast on this list starts. A
            // RemoteException from one listener is swallowed so the others still receive the data.
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onLoadWeatherData(data);
                } catch (RemoteException ignore) {
                }
            }
            listeners.finishBroadcast();
        }

        /**
         * 通知监听器载入本地天气<br/>
         * 此方法不应由子类调用
         */
        void notifyLocaleWeatherPage(WeatherPager data) {
            // Uses the same begin/finish pairing as the other broadcasts.
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onLoadWeatherPager(data);
                } catch (RemoteException ignore) {
                }
            }
            listeners.finishBroadcast();
        }

        /**
         * 通知监听器请求天气出错<br/>
         * 此方法不应由子类调用
         * 
         * @param errorCode
         *            请求失败错误码
         */
        void notifyRequestError(int type, int errorCode) {
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    // Only errorCode reaches listeners, and type is not forwarded.
                    listeners.getBroadcastItem(i).onRequestError(errorCode);
                } catch (RemoteException ignore) {
                }
            }
            listeners.finishBroadcast();
        }

        /**
         * 通知监听器设置项更改<br/>
         * 此方法不应由子类调用
         * 
         * @param data
         *            配置数据
         * @param code
         *            设置项代码
         */
        void notifyConfigSettingChanged(WeatherConfig data, int code) {
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    // Both the config and its setting code are forwarded unchanged.
                    listeners.getBroadcastItem(i).onWeatherConfigSettingChanged(data, code);
                } catch (RemoteException ignore) {
                }
            }
            listeners.finishBroadcast();
        }

        /**
         * 通知监听器获取到的自定义数据<br/>
         * 此方法不应由子类调用
         * 
         * @param code
         *            配置项代码
         * @param data
         *            配置数据
         */
        void notifyConfigLoadedData(int code, String data) {
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    // data here is the string already produced by hookLoadedData.
                    listeners.getBroadcastItem(i).onLoadedData(code, data);
                } catch (RemoteException ignore) {
                }
            }
            listeners.finishBroadcast();
        }
    }

    /**
     * Every bind gets the same stub instance, and the method is final so subclasses cannot hand
     * out another binder.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }
}
