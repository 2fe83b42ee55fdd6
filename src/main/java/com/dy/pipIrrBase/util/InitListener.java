/*
 * Seeds default reference data into the database once the Spring Boot application is ready. On the
 * ready event it waits one second, loads init-config.xml through the injected ResourceLoader, and
 * walks the numbered elements config.orgs.org1, org2 and so on. For each enabled org it puts the
 * org tag into DataSourceContext, then handles each data area in turn: districts, user, payments,
 * settings, irrigate profile, recharge profile, water types, water price, dictionaries and task
 * types. An area gets rows only when its table is empty and the XML has that section; it reads the
 * attributes and inserts them through the area's mapper. Any exception ends the whole run and is
 * printed to the console.
 */
package com.dy.pipIrrBase.util;

import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.mybatis.envm.Disabled;
import com.dy.common.util.ConfigXml4Springboot;
import com.dy.common.util.MD5;
import com.dy.pipIrrGlobal.daoBa.BaDictItemMapper;
import com.dy.pipIrrGlobal.daoBa.BaDictMapper;
import com.dy.pipIrrGlobal.daoBa.BaDistrictMapper;
import com.dy.pipIrrGlobal.daoBa.BaSettingsMapper;
import com.dy.pipIrrGlobal.daoBa.BaUserMapper;
import com.dy.pipIrrGlobal.daoOp.OpeTaskTypeMapper;
import com.dy.pipIrrGlobal.daoPr.PrWaterPriceMapper;
import com.dy.pipIrrGlobal.daoRm.RmIrrigateProfileMapper;
import com.dy.pipIrrGlobal.daoSe.SePaymentMethodMapper;
import com.dy.pipIrrGlobal.daoSe.SeRechargeProfileMapper;
import com.dy.pipIrrGlobal.daoSe.SeWaterTypeMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDict;
import com.dy.pipIrrGlobal.pojoBa.BaDictItem;
import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.pojoBa.BaSettings;
import com.dy.pipIrrGlobal.pojoBa.BaUser;
import com.dy.pipIrrGlobal.pojoOp.OpeTaskType;
import com.dy.pipIrrGlobal.pojoPr.PrWaterPrice;
import com.dy.pipIrrGlobal.pojoRm.RmIrrigateProfile;
import com.dy.pipIrrGlobal.pojoSe.SePaymentMethod;
import com.dy.pipIrrGlobal.pojoSe.SeRechargeProfile;
import com.dy.pipIrrGlobal.pojoSe.SeWaterType;
import com.dy.pipIrrGlobal.util.DistrictLevel;

import org.jdom2.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.io.ResourceLoader;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it receives ApplicationReadyEvent. Spring calls the
 * setter-injected mappers below before the event fires, so every field is set when init runs.
 */
@Component
public class InitListener   implements ApplicationListener<ApplicationReadyEvent> {

	/**
	 * Used only to open init-config.xml in init.
	 */
	protected ResourceLoader resourceLoader;
    @Autowired
    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }
    
	/**
	 * Each mapper below serves one table. Its selectCount decides whether that area is seeded, and
	 * its insert or putin writes the rows.
	 */
	private BaDistrictMapper distriDao;
	@Autowired
	public void setDistriDao(BaDistrictMapper distriDao) {
		this.distriDao = distriDao;
	}
    
	private BaUserMapper userDao;
	@Autowired
	public void setUserDao(BaUserMapper userDao) {
		this.userDao = userDao;
	}
	
	private SePaymentMethodMapper paymentMethodDao;
	@Autowired
	public void setPaymentDao(SePaymentMethodMapper paymentMethodDao) {
		this.paymentMethodDao = paymentMethodDao;
	}
	
	private BaSettingsMapper settingsDao;
	@Autowired
	public void setSettingsDao(BaSettingsMapper settingsDao) {
		this.settingsDao = settingsDao;
	}
    
	private SeWaterTypeMapper waterTypeDao;
	@Autowired
	public void setWaterTypeDao(SeWaterTypeMapper waterTypeDao) {
		this.waterTypeDao = waterTypeDao;
	}
     
	private RmIrrigateProfileMapper rmIrrigateProfileDao;
	@Autowired
	public void setRmIrrigateProfileDao(RmIrrigateProfileMapper rmIrrigateProfileDao) {
		this.rmIrrigateProfileDao = rmIrrigateProfileDao;
	}
	
	private PrWaterPriceMapper prWaterPriceDao;
	@Autowired
	public void setWaterPriceDao(PrWaterPriceMapper prWaterPriceDao) {
		this.prWaterPriceDao = prWaterPriceDao;
	}
	
	private BaDictMapper baDictDao;
	@Autowired
	public void setBaDictDao(BaDictMapper baDictDao) {
		this.baDictDao = baDictDao;
	}
	
    /**
     * This mapper has no count check of its own; dictionary items are written only inside the
     * existDict guard.
     */
    private BaDictItemMapper baDictItemDao;
	@Autowired
    public void setBaDictItemDao(BaDictItemMapper baDictItemDao) {
		this.baDictItemDao = baDictItemDao;
	}

    private SeRechargeProfileMapper seRechargeProfileDao;
	@Autowired
    public void setSeRechargeProfileDao(SeRechargeProfileMapper seRechargeProfileDao) {
		this.seRechargeProfileDao = seRechargeProfileDao;
	}
	
	private OpeTaskTypeMapper taskTypeDao;
	@Autowired
    public void setOpeTaskTypeDao(OpeTaskTypeMapper taskTypeDao) {
		this.taskTypeDao = taskTypeDao;
	}

	@Override
	public void onApplicationEvent(@NonNull ApplicationReadyEvent event) {
		try {
		    // Delays seeding by one second (1*1000 ms) after the ready event.
		    Thread.sleep(1*1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}finally {			
			// Because init is called from finally, it runs after the sleep in every case,
			// including when the catch block returns.
			init(event);
		}
	}

	/**
	 * Any exception thrown while parsing or saving stops seeding at that point. Rows already
	 * inserted by earlier calls are not removed here.
	 */
	private void init(ApplicationReadyEvent event) { try {
	    ConfigXml4Springboot configXml = new ConfigXml4Springboot();  
	    // createDom is given the ResourceLoader and the file name init-config.xml.
	    Document doc = configXml.createDom(resourceLoader,"init-config.xml");

		doInit(configXml , doc);
	} catch (Exception e) { System.out.println("系统启动时，初始化配置出错 !");
		System.out.println(e.getMessage());
		e.printStackTrace();
	}}
	
	private void doInit(ConfigXml4Springboot configXml,Document doc) throws Exception{
		
		// Org elements are numbered from 1, as in config.orgs.org1.
		int num=1;
        if(configXml==null || doc==null)return;
        // Scanning stops at the first missing number, or after org10000. For example, with org1,
        // org2 and org4 present, org4 is never read.
        while((num<=10000) && configXml.existElement(doc,"config.orgs.org"+num) ) {
        	
    		// 数据源
        	String orgTag = configXml.getSetAttrTxt(doc, "config.orgs.org" + num, "tag", null,  false, null);

        	// A missing or false enable attribute skips the whole org, but num still advances
        	// below.
        	Boolean enable = configXml.getSetAttrBoolean(doc, "config.orgs.org"+num,"enable", null, null);
		    if(enable!=null && enable){  // 此数据源可用
		    	// The tag is set before any count or insert for this org, and it is not reset
		    	// after the loop.
		    	DataSourceContext.set(orgTag);
				// 区域信息
				if( !existDistricts() && configXml.existElement(doc,"config.orgs.org"+num+".districts.province") ){
					// 省信息
					String distriName = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province","name", null,  false, null);
					String distriNum  = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province","num" , null,  false, null);
					// The level attribute is read with bounds 0 to 99; the city and county levels
					// below use 1 to 99.
					Integer distriLevel = configXml.getSetAttrPlusInt(doc, "config.orgs.org"+num+".districts.province","level",null,0,99,null);
					// The province id comes back as supperId and becomes the city's parent. It is
					// null when name, num or level is missing.
					Long supperId = saveDistrict(null,distriName,distriNum,distriLevel);

					// The city is saved only when the province was saved, because it needs the
					// province id as its parent.
					if(supperId!=null && configXml.existElement(doc,"config.orgs.org"+num+".districts.province.city")){
						// 市信息
						distriName = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province.city","name", null,  false, null);
						distriNum  = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province.city","num" , null,  false, null);
						distriLevel= configXml.getSetAttrPlusInt(doc, "config.orgs.org"+num+".districts.province.city","level",null,1,99,null);
						supperId = saveDistrict(supperId,distriName,distriNum,distriLevel);

						// The county level is read from the element named country under city. Its
						// returned id is not used further.
						if(supperId!=null && configXml.existElement(doc,"config.orgs.org"+num+".districts.province.city.country")){
							// 县信息
							distriName = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province.city.country","name", null,  false, null);
							distriNum  = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".districts.province.city.country","num" , null,  false, null);
							distriLevel= configXml.getSetAttrPlusInt(doc, "config.orgs.org"+num+".districts.province.city.country","level",null,1,99,null);
							saveDistrict(supperId,distriName,distriNum,distriLevel);

						}
					}
				}
		    	
				// 用户信息
				if( !existUsers() && configXml.existElement(doc,"config.orgs.org"+num+".user") ){
					String name     = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".user","name"     , null,  false, null);
					String phone    = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".user","phone"    , null,  false, null);
					String password = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".user","password" , null,  false, null);
					// supperAdmin is read with bounds 0 to 1. saveUser skips the user if this
					// value or any text field is missing.
					Integer supperAdmin = configXml.getSetAttrPlusInt(doc, "config.orgs.org"+num+".user","supperAdmin",null,0,1,null);

					saveUser(orgTag,name,phone,password,supperAdmin);
				}

    			// 支付方式
    		    if( !existPayments() && configXml.existElement(doc, "config.orgs.org"+num+".payments") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".payments.item" + i); i++) {
    		    		String name = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".payments.item" + i, "name", null,  false, null);
    		    		savePayment(orgTag,name);
    		    	}
    		    }

				// 系统配置
    		    if( !existSettings() && configXml.existElement(doc, "config.orgs.org"+num+".settings") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".settings.item" + i); i++) {
    		    		String item_name = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".settings.item" + i, "item_name", null,  false, null);
    		    		String item_value = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".settings.item" + i, "item_value", null,  false, null);
    		    		String remarks = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".settings.item" + i, "remarks", null,  false, null);
    		    		saveSettings(orgTag, item_name, item_value, remarks);
    		    	}
    		    }
    		    
                // 用水量配置
    		    if( !existIrrigateProfile() && configXml.existElement(doc, "config.orgs.org"+num+".irrigateProfile") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".irrigateProfile.item" + i); i++) {
    		    		String defaultValue = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".irrigateProfile.item" + i, "defaultValue", null, false, null);
    		    		String unit = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".irrigateProfile.item" + i, "unit", null, false, null);
    					String sort = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".irrigateProfile.item" + i, "sort", null, false, null);
    					String type = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".irrigateProfile.item" + i, "type", null, false, null);
    		    		saveIrrigateProfile(orgTag, defaultValue, unit, sort,type);
    		    	}
    		    }
    		    
                // 充值金额配置
    		    if( !existRechargeProfile() && configXml.existElement(doc, "config.orgs.org"+num+".rechargeProfile") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".rechargeProfile.item" + i); i++) {
    		    		String rechargeAmount = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".rechargeProfile.item" + i, "rechargeAmount", null, false, null);
    		    		String sort = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".rechargeProfile.item" + i, "sort", null, false, null);
    		    		saveRechargeProfile(orgTag, rechargeAmount, sort);
    		    	}
    		    }
    		    
                // 水类型配置
    		    if( !existWaterTypes() && configXml.existElement(doc, "config.orgs.org"+num+".waterTypes") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".waterTypes.item" + i); i++) {
    		    		String typeName = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".waterTypes.item" + i, "typeName", null, false, null);
    		    		saveWaterType(orgTag, typeName);
    		    	}
    		    }
    		    
                // 水价配置
    		    if( !existWaterPrice() && configXml.existElement(doc, "config.orgs.org"+num+".waterPrice") ) {
		    		String price = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".waterPrice", "price",null, false, null);
		    		saveWaterPrice(orgTag, price);
    		    }
    		    
    		    // 字典表配置
    		    if( !existDict() && configXml.existElement(doc, "config.orgs.org"+num+".dictionaries.dict") ) {
		    		String code = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict","code",null,false,null);
		    		String title = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict","title",null,false,null);
		    		String valueType = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict","valueType",null,false,null); 
		    		saveDicts(orgTag, code, title, valueType);
    		    	// Items are saved even when saveDicts skipped the dict for a blank code, title
    		    	// or valueType.
    		    	if(configXml.existElement(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem") ) {
    		    		for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i); i++) {
							// Each item carries its own dictCode attribute; it is not copied from
							// the dict's code.
							String dictCode = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i,"dictCode",null,false,null);
							String value = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i,"value",null,false,null);
							String name = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i,"name",null,false,null);
							String status = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i,"status",null,false,null);
							String sort = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".dictionaries.dict.dictItem" + ".item" + i,"sort",null,false,null);
							saveDictItems(orgTag, dictCode, value, name, status, sort);
    		    		}
    		    	}
    		    }
				
    		    // 任务类型配置
    		    if( !existTaskType() && configXml.existElement(doc, "config.orgs.org"+num+".taskType") ) {
    		    	for (int i = 1; (i < 10000) && configXml.existElement(doc, "config.orgs.org"+num+".taskType.item" + i); i++) {
    		    		String taskType = configXml.getSetAttrTxt(doc, "config.orgs.org"+num+".taskType.item" + i, "typeName", null, false, null);
    		    		saveTaskType(orgTag, taskType);
    		    	}
    		    }
		    }
		    
            // Advances for disabled orgs too, so numbering in the XML must stay contiguous
            // whatever the enable flags are.
            num++;
	    }
	}
	
	// 是否存在区域数据
	private boolean existDistricts() {
		// selectCount with a null wrapper counts every row in the table. A null total is treated
		// the same as zero, so the area counts as empty.
		Long total = distriDao.selectCount(null);
		return total !=null && total>0 ? true : false;
	}
	
	// 是否存在默认用户
	private boolean existUsers() {
		Long total = userDao.selectCount(null);
		return total !=null && total>0 ? true : false;
	}
	
	// 是否存在默认支付方式
	private boolean existPayments() {
		// Same rule as the district check: any existing row, even one, blocks seeding of all
		// payment items.
		Long total = paymentMethodDao.selectCount(null);
		return total !=null && total>0 ? true : false;
	}
	
	// 是否存在默认系统配置
	private boolean existSettings() {
		Long total = settingsDao.selectCount(null);
		return total !=null && total>0 ? true : false;
	}
	
	// 是否存在默认水类型配置
	private boolean existWaterTypes() {
		  Long total = waterTypeDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
	// 是否存在默认用水量配置
	private boolean existIrrigateProfile() {
		  Long total = rmIrrigateProfileDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
	// 是否存在默认充值金额配置
	private boolean existRechargeProfile() {
		  Long total = seRechargeProfileDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
	// 是否存在默认水价配置
	private boolean existWaterPrice() {
		  Long total = prWaterPriceDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
    // 是否存在默认字典表数据
	private boolean existDict() {
		  // Only the dict table is counted. Existing dictionary items alone do not prevent a
		  // reseed of dicts and items.
		  Long total = baDictDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
	// 是否存在默认任务类型数据
	private boolean existTaskType() {
		  Long total = taskTypeDao.selectCount(null);
		  return total != null && total > 0 ? true : false;
    }
	
	// 保存区域
	private Long saveDistrict(Long supperId, String name, String num, Integer level){
		// Returning null tells doInit not to descend to the child district level.
		if(name==null || name.trim().equals("")) return null;
		if(num==null || num.trim().equals("")) return null;
		if(level == null) return null;

		BaDistrict po = new  BaDistrict();
		po.supperId = supperId;
		po.name = name; 
		po.num = num; 
		// level is narrowed to a byte; the 0 to 99 bounds read in doInit fit within a byte.
		po.level = DistrictLevel.get(level.byteValue()); 
		po.deleted = Deleted.NO; 
		distriDao.putin(po);
		
		// The id is read back from po after putin and used as the next level's supperId.
		return po.getId();
	}
	
	// 保存用户信息
	private void saveUser(String orgTag, String name, String phone, String password, Integer supperAdmin) throws Exception{
		if(name==null || name.trim().equals("")) return;
		if(phone==null || phone.trim().equals("")) return;
		if(password==null || password.trim().equals("")) return;
		if(supperAdmin == null) return;
        
		// 保存
		BaUser po = new BaUser(); 
		po.userName = name; 
		po.phone = phone; 
		// The stored password is the output of MD5.encrypt, not the configured text.
		po.password = MD5.encrypt(password); 
		po.orgTag = orgTag; 
		// supperAdmin arrives bounded to 0 or 1, so byteValue keeps it unchanged.
		po.supperAdmin = supperAdmin.byteValue(); 
		po.disabled = Disabled.NO; 
		po.deleted = Deleted.NO; 
		userDao.putin(po);
	}
	
    // 保存支付方式
	private void savePayment(String orgTag, String name) throws Exception{
		// orgTag is accepted here but not written to the payment row.
		if(name==null || name.trim().equals("")) return;
        
		// 保存
		SePaymentMethod po = new SePaymentMethod();
		po.setName(name);
		// Deleted.NO.code stores the code of the enum rather than the enum itself.
		po.setDeleted(Deleted.NO.code);
		paymentMethodDao.insert(po);
		
	}

	// 保存系统配置
	private void saveSettings(String orgTag, String item_name, String item_value, String remarks) throws Exception{
		if(item_name==null || item_name.trim().equals("")) return;
		if(item_value==null || item_value.trim().equals("")) return;
		// All three fields are required; a setting without remarks is skipped entirely.
		if(remarks == null || remarks.trim().equals("")) return;
		
		// 保存
		BaSettings po = new BaSettings();
		po.setItemName(item_name);
		po.setItemValue(item_value);
		po.setRemarks(remarks);
		settingsDao.insert(po);
	}

	// 保存水类型配置
	private void saveWaterType(String orgTag, String typeName) throws Exception{
		if(typeName==null || typeName.trim().equals("")) return;
		
		// 保存
		SeWaterType po = new SeWaterType();
		po.setTypename(typeName);
		waterTypeDao.insert(po);

		
	}

	// 保存默认用水量配置
	private void saveIrrigateProfile(String orgTag, String default_value, String unit, String sort, String type) throws Exception{
		if(default_value == null || default_value.trim().equals("")) return ;				
		if(unit == null || unit.trim().equals("")) return ;
		if(sort == null || sort.trim().equals("")) return ;
		if(type == null || type.trim().equals("")) return ;

		RmIrrigateProfile po = new RmIrrigateProfile();
		// parseInt and Byte.valueOf throw NumberFormatException on bad text. For example, a unit
		// of 300 exceeds the byte range of -128 to 127, and the throw propagates up to init.
		po.setDefaultValue(Integer.parseInt(default_value));
		po.setUnit(Byte.valueOf(unit));
		po.setSort(Integer.parseInt(sort));
		po.setType(Byte.valueOf(type));
		// Deleted is written as the literal 0L here, where other savers use Deleted.NO.
		po.setDeleted(0L);
		rmIrrigateProfileDao.insert(po);


	}

    // 保存默认充值金额配置
	private void saveRechargeProfile(String orgTag, String recharge_amount, String sort) {
		if(recharge_amount == null || recharge_amount.trim().equals("")) return ;
		if(sort == null || sort.trim().equals("")) return ;

		SeRechargeProfile po = new SeRechargeProfile();
		// Amounts must be whole numbers in text form; for example, 50 parses, but 50.5 throws
		// NumberFormatException.
		po.setRechargeAmount(Integer.parseInt(recharge_amount));
		po.setSort(Integer.parseInt(sort));
		seRechargeProfileDao.insert(po);
	}

	// 保存默认水价配置
    private void saveWaterPrice(String orgTag, String price) {  
		if(price == null || price.trim().equals("")) return ;
        
		PrWaterPrice po = new PrWaterPrice();
		// Parsed as a double, so a value such as 0.5 is accepted.
		po.setPrice(Double.parseDouble(price));
		po.setDeleted((byte)0);
		prWaterPriceDao.insert(po);
	}

    // 字典表配置
	private void saveDicts(String orgTag, String code, String title, String valueType) {
		if(code == null || code.trim().equals("")) return ;
		if(title == null || title.trim().equals("")) return ;
		if(valueType == null || valueType.trim().equals("")) return ;
		
		BaDict po = new BaDict();
		po.setCode(code);
		po.setTitle(title);
		// valueType must parse as a byte, in the range -128 to 127.
		po.setValueType(Byte.valueOf(valueType));
		// Every dict row written here gets this same fixed hash string.
		po.setHashCode("c4ca4238a0b923820dcc509a6f75849b");
		po.setDeleted(0L);
		baDictDao.insert(po);

		
	}

    // 字典表项配置
	private void saveDictItems(String orgTag, String dictCode, String value, String name, String status, String sort) {
		if(dictCode == null || dictCode.trim().equals("")) return ;
		if(value == null || value.trim().equals("")) return ;
		if(name == null || name.trim().equals("")) return ;
		if(status == null || status.trim().equals("")) return ;
		// All five item fields are required; a blank one skips that item only, and the loop goes
		// on to the next.
		if(sort == null || sort.trim().equals("")) return ;

		BaDictItem po = new BaDictItem();
		po.setDictCode(dictCode);
		po.setValue(value);
		po.setName(name);
		// status must parse as a byte, and sort as an int.
		po.setStatus(Byte.valueOf(status));
		po.setSort(Integer.parseInt(sort));
		po.setDeleted(0L);
		baDictItemDao.insert(po);
	}
	
    // 任务类型配置
	private void saveTaskType(String orgTag, String task_type) {
		if(task_type == null || task_type.trim().equals("")) return ;
		
		OpeTaskType po = new OpeTaskType();
		// The task type name is stored as given, with no trimming.
		po.setTaskType(task_type);
		po.setDeleted(0L);
		taskTypeDao.insert(po);
	}
}
