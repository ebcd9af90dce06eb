/*
 * Declares the app's ObjectBox database schema in code and turns it into the binary model that a
 * BoxStoreBuilder opens a store with. buildModel creates one ModelBuilder and sets the last-used
 * entity, index and relation ids. It then adds each entity with its properties, some inline and
 * some through the add*Table helpers, which all write into that same builder, and finally
 * serializes it with build(). builder() passes those bytes to a new BoxStoreBuilder and registers
 * the matching entity info object for each of the 42 entities, in the same order. Every entity,
 * property, index and relation carries an id and a uid, and the last-id declarations must agree
 * with the highest of each across the whole file.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

/**
 * Builds ObjectBox's managed model layer.
 */
public class MyObjectBox {
    /**
     * Everything happens in one pass on a single builder: the three last-id declarations, then one
     * block per entity closed by entityDone(), then build(). Nothing is cached, so each call
     * produces a fresh byte array. builder() calls this method and depends on its output
     * describing the same entities that it registers.
     */
    public static byte[] buildModel() {
        // This single builder is passed to every add*Table helper below, so all entities end up in
        // one model rather than in separate ones.
        ModelBuilder modelBuilder = new ModelBuilder();

        // The last entity id must repeat the highest entity id in the model together with that
        // entity's uid. Here 51 and its uid match FilesTable, which is only added near the end
        // through addFilesTable. A new entity would take an id above 51, and this pair would then
        // have to follow it.
        modelBuilder.lastEntityId(51, 8912815165179359209L);
        // Index ids 1 to 8 are spread over the relation properties: 1 on KarnameTable, 2 on
        // ExamTakerStudentTable, 3 and 4 on ClasspointTable, 5 on PamphletsTable, 6 on
        // BasketTable, 7 on SlidesTable and 8 on OrderItemTable. The highest, 8, is declared here
        // with the uid of OrderItemTable's productId index.
        modelBuilder.lastIndexId(8, 851766272338626416L);
        // The model has one standalone relation, OrderTable's to-many items, and its relation id 1
        // with its uid is repeated here. To-one relations are declared as Relation-typed
        // properties, so they use property and index ids rather than relation ids.
        modelBuilder.lastRelationId(1, 5512322207772548799L);

        // Entity "ProductTable"
        ModelBuilder.EntityBuilder entityProductTable = modelBuilder.entity("ProductTable");
        // Entity id 16 and its uid identify ProductTable, whatever its position in this method.
        // lastPropertyId repeats the highest property id of the entity with that property's uid,
        // here 8 from available. ProductTable is the target of the product relations on
        // OrderItemTable, PamphletsTable, BasketTable and SlidesTable, which name it by the string
        // ProductTable.
        entityProductTable.id(16, 3111544888946315243L).lastPropertyId(8, 7104543008973271838L);
        // Each entity in this file is given the same entity flag value, 1.
        entityProductTable.flags(1);

        // In each entity of this model, the first property is named id, typed Long, has property
        // id 1 and is the only property with flags 1.
        entityProductTable.property("id", PropertyType.Long).id(1, 6355576301927095019L).flags(1);
        // Property ids need not follow declaration order. product_id is declared second but
        // carries id 5, while image_url and price hold 3 and 4, and id 2 does not appear in this
        // entity at all. The id and uid identify a property, not its place in the list.
        entityProductTable.property("product_id", PropertyType.Int).id(5, 8285630959646018338L).flags(4);
        entityProductTable.property("name", PropertyType.String).id(6, 4782207273978161743L);
        entityProductTable.property("info", PropertyType.String).id(7, 8319315834163021794L);
        entityProductTable.property("image_url", PropertyType.String).id(3, 1487764647548079132L);
        // price is an Int here, while OrderItemTable and BasketTable store their price as a
        // Double, so a value moved between these entities changes type.
        entityProductTable.property("price", PropertyType.Int).id(4, 2408640565111146579L).flags(4);
        // available has the highest property id, 8, and its uid equals the one passed to
        // lastPropertyId for this entity. Each entity block keeps this pairing.
        entityProductTable.property("available", PropertyType.Int).id(8, 7104543008973271838L).flags(4);
        // entityDone() closes the entity. Each block in the file ends this way before the next
        // entity() call on the shared builder, so a new entity should keep that pairing.
        entityProductTable.entityDone();

        // Entity "TicketTable"
        ModelBuilder.EntityBuilder entityTicketTable = modelBuilder.entity("TicketTable");
        // TicketTable's property ids run 1 to 12 in declaration order. The last property, from,
        // supplies the pair that lastPropertyId repeats.
        entityTicketTable.id(31, 1918532808045125646L).lastPropertyId(12, 3388523773874444726L);
        entityTicketTable.flags(1);

        entityTicketTable.property("id", PropertyType.Long).id(1, 2088961689520573943L).flags(1);
        // Int properties such as ticket_id get flags 4 in this file, as do the Bool and Float
        // properties. String properties get no flags call.
        entityTicketTable.property("ticket_id", PropertyType.Int).id(2, 6236344503624811467L).flags(4);
        entityTicketTable.property("title", PropertyType.String).id(3, 5315995933012276917L);
        entityTicketTable.property("status", PropertyType.Int).id(4, 6829959098562229602L).flags(4);
        entityTicketTable.property("status_name", PropertyType.String).id(5, 4874605803323729513L);
        entityTicketTable.property("from_user_id", PropertyType.Int).id(6, 3197116119765549928L).flags(4);
        entityTicketTable.property("from_user_name", PropertyType.String).id(7, 12982813308807237L);
        entityTicketTable.property("from_user_role", PropertyType.String).id(8, 9130591559733918996L);
        entityTicketTable.property("to_user_id", PropertyType.Int).id(9, 5350108018657863871L).flags(4);
        entityTicketTable.property("to_user_name", PropertyType.String).id(10, 7251567756557702126L);
        entityTicketTable.property("to_user_role", PropertyType.String).id(11, 1326595068563971464L);
        entityTicketTable.property("from", PropertyType.String).id(12, 3388523773874444726L);
        entityTicketTable.entityDone();

        // Entity "ParentsTable"
        ModelBuilder.EntityBuilder entityParentsTable = modelBuilder.entity("ParentsTable");
        // ParentsTable takes entity id 37. The entity ids in this model are 2, 5, 6, 9, 12 and 15
        // through 51. Ids 1, 3, 4, 7, 8, 10, 11, 13 and 14 do not appear, so ids are not a count
        // of the entities.
        entityParentsTable.id(37, 35338776242464188L).lastPropertyId(3, 1625249195490061736L);
        entityParentsTable.flags(1);

        // ParentsTable has three properties with ids 1 to 3 in order, so name holds the pair in
        // lastPropertyId.
        entityParentsTable.property("id", PropertyType.Long).id(1, 9092619089265944517L).flags(1);
        entityParentsTable.property("parent_id", PropertyType.Int).id(2, 7016015737613975733L).flags(4);
        entityParentsTable.property("name", PropertyType.String).id(3, 1625249195490061736L);
        entityParentsTable.entityDone();

        // Entity "TodoTable"
        ModelBuilder.EntityBuilder entityTodoTable = modelBuilder.entity("TodoTable");
        // lastPropertyId is 12 because specific_time_string carries id 12, although it is declared
        // ninth. This pair tracks the highest id, not the last property written in the block.
        entityTodoTable.id(24, 7626965550713705885L).lastPropertyId(12, 5236467744223912576L);
        entityTodoTable.flags(1);

        entityTodoTable.property("id", PropertyType.Long).id(1, 4231003598214255238L).flags(1);
        entityTodoTable.property("student_id", PropertyType.Int).id(2, 4411644834804735502L).flags(4);
        entityTodoTable.property("title", PropertyType.String).id(3, 3163100284588169061L);
        entityTodoTable.property("info", PropertyType.String).id(4, 1612226644309154393L);
        entityTodoTable.property("schedule_id", PropertyType.Int).id(5, 8244400906954603426L).flags(4);
        entityTodoTable.property("dayname", PropertyType.String).id(6, 8047952304066936880L);
        entityTodoTable.property("dayofweek", PropertyType.Int).id(7, 7205276490486323419L).flags(4);
        entityTodoTable.property("specific_time", PropertyType.Int).id(8, 8174347705336263579L).flags(4);
        // specific_time_string is a String stored alongside the Int specific_time and its _dow and
        // _dn variants. All of them are separate columns with their own ids 8 to 12.
        entityTodoTable.property("specific_time_string", PropertyType.String).id(12, 5236467744223912576L);
        entityTodoTable.property("specific_time_dow", PropertyType.Int).id(9, 970334398494906368L).flags(4);
        entityTodoTable.property("specific_time_dn", PropertyType.Int).id(10, 3407665789058306756L).flags(4);
        // isDone is a Bool and, like the other Bool columns in this file, gets flags 4.
        entityTodoTable.property("isDone", PropertyType.Bool).id(11, 2524261589063631964L).flags(4);
        entityTodoTable.entityDone();

        // Entity "MeetingTable"
        ModelBuilder.EntityBuilder entityMeetingTable = modelBuilder.entity("MeetingTable");
        // MeetingTable takes entity id 45. Its six property ids follow declaration order, so
        // meetingdone, with id 6, is the pair repeated in lastPropertyId.
        entityMeetingTable.id(45, 4549205898923835606L).lastPropertyId(6, 8932225502541458680L);
        entityMeetingTable.flags(1);

        entityMeetingTable.property("id", PropertyType.Long).id(1, 5592600923465096766L).flags(1);
        entityMeetingTable.property("meeting_id", PropertyType.Int).id(2, 8225030867037799490L).flags(4);
        entityMeetingTable.property("meetinguser", PropertyType.String).id(3, 2354107997926539529L);
        entityMeetingTable.property("meetinguser_role", PropertyType.String).id(4, 7776631088192530513L);
        entityMeetingTable.property("date", PropertyType.String).id(5, 7972488099492329582L);
        entityMeetingTable.property("meetingdone", PropertyType.Bool).id(6, 8932225502541458680L).flags(4);
        entityMeetingTable.entityDone();

        // Entity "OrderItemTable"
        ModelBuilder.EntityBuilder entityOrderItemTable = modelBuilder.entity("OrderItemTable");
        // Entity id 34 and this uid are also passed by OrderTable's items relation as its target.
        // Changing either value here breaks that relation unless it is changed there as well.
        entityOrderItemTable.id(34, 2483957967855013372L).lastPropertyId(7, 8174182483083593384L);
        entityOrderItemTable.flags(1);

        entityOrderItemTable.property("id", PropertyType.Long).id(1, 5919535036156478639L).flags(1);
        // order_id and item_id take ids 6 and 7, price and count keep 3 and 4, and the productId
        // relation property takes 5. Id 2 is unused, and lastPropertyId follows item_id with 7.
        entityOrderItemTable.property("order_id", PropertyType.Int).id(6, 7924393234262826692L).flags(4);
        entityOrderItemTable.property("item_id", PropertyType.Int).id(7, 8174182483083593384L).flags(4);
        // This Double price gets flags 2, as do the Double columns in BasketTable, ScoreTable and
        // PointsTable.
        entityOrderItemTable.property("price", PropertyType.Double).id(3, 6485364884082911121L).flags(2);
        entityOrderItemTable.property("count", PropertyType.Int).id(4, 5688333412840055485L).flags(4);
        // - to-one relation "product"
        entityOrderItemTable.property("productId", "ProductTable", "product", PropertyType.Relation).id(5, 5944352576194096238L).flags(1548).indexId(8, 851766272338626416L);
        // The to-one product relation declared just before is a Relation-typed property named
        // productId. It names its target entity by the string ProductTable, which must match an
        // entity added to this builder. It also carries its own index id, 8 here, which is the
        // highest index id and the pair repeated in lastIndexId.
        entityOrderItemTable.entityDone();

        // Entity "AnswerTable"
        ModelBuilder.EntityBuilder entityAnswerTable = modelBuilder.entity("AnswerTable");
        // AnswerTable takes entity id 6 and has four properties. state is declared last but has id
        // 3, and image_url holds the highest id, 4.
        entityAnswerTable.id(6, 6396973237380386591L).lastPropertyId(4, 7573260409879487589L);
        entityAnswerTable.flags(1);

        entityAnswerTable.property("id", PropertyType.Long).id(1, 799065684361071383L).flags(1);
        entityAnswerTable.property("title", PropertyType.String).id(2, 682016400859161970L);
        entityAnswerTable.property("image_url", PropertyType.String).id(4, 7573260409879487589L);
        entityAnswerTable.property("state", PropertyType.Int).id(3, 2380873875333109341L).flags(4);
        entityAnswerTable.entityDone();

        // Entity "ExamTakerStudentTable"
        ModelBuilder.EntityBuilder entityExamTakerStudentTable = modelBuilder.entity("ExamTakerStudentTable");
        // ExamTakerStudentTable takes entity id 28. Its highest property id, 8, belongs to the
        // studentId relation property, not to a plain column.
        entityExamTakerStudentTable.id(28, 6818198313694787954L).lastPropertyId(8, 6414925753392443450L);
        entityExamTakerStudentTable.flags(1);

        entityExamTakerStudentTable.property("id", PropertyType.Long).id(1, 8502800853541465771L).flags(1);
        entityExamTakerStudentTable.property("exam_id", PropertyType.Int).id(2, 7479905663007727925L).flags(4);
        entityExamTakerStudentTable.property("exam_taker_id", PropertyType.Int).id(3, 122725152076913503L).flags(4);
        // avg and the two classpoint counters are stored as Int columns with flags 4, so no
        // fractional value is kept in them.
        entityExamTakerStudentTable.property("avg", PropertyType.Int).id(4, 1024993231272842166L).flags(4);
        entityExamTakerStudentTable.property("classpoint_count", PropertyType.Int).id(5, 8853468419654834649L).flags(4);
        entityExamTakerStudentTable.property("classpoint_sum", PropertyType.Int).id(6, 2916286197706185993L).flags(4);
        entityExamTakerStudentTable.property("finish_time", PropertyType.String).id(7, 5717134643562849315L);
        // - to-one relation "student"
        entityExamTakerStudentTable.property("studentId", "StudentsTable", "student", PropertyType.Relation).id(8, 6414925753392443450L).flags(1548).indexId(2, 4880893441250087452L);
        // The student relation names StudentsTable by string, and that entity is added several
        // blocks further down in this method. The name must match an entity on the same builder by
        // the time build() runs. This relation uses index id 2.
        entityExamTakerStudentTable.entityDone();

        // Entity "StaffTable"
        ModelBuilder.EntityBuilder entityStaffTable = modelBuilder.entity("StaffTable");
        // StaffTable takes entity id 44 and has 16 properties, with ids 1 to 16 in declaration
        // order. startyear, the last one, supplies the lastPropertyId pair.
        entityStaffTable.id(44, 2448638885581569786L).lastPropertyId(16, 6991511327718546689L);
        entityStaffTable.flags(1);

        entityStaffTable.property("id", PropertyType.Long).id(1, 6083347770505606154L).flags(1);
        entityStaffTable.property("staff_id", PropertyType.Int).id(2, 2636779870047438533L).flags(4);
        entityStaffTable.property("role_title", PropertyType.String).id(3, 7690468079597326348L);
        entityStaffTable.property("role_id", PropertyType.Int).id(4, 5355952121829830017L).flags(4);
        entityStaffTable.property("first_name", PropertyType.String).id(5, 7653188005573097300L);
        entityStaffTable.property("last_name", PropertyType.String).id(6, 8084277517009709013L);
        entityStaffTable.property("mobile", PropertyType.String).id(7, 1514162617316929302L);
        entityStaffTable.property("gender", PropertyType.String).id(8, 3575710242704321595L);
        entityStaffTable.property("phone", PropertyType.String).id(9, 2674591411968120318L);
        entityStaffTable.property("email", PropertyType.String).id(10, 8873915337130597960L);
        entityStaffTable.property("province", PropertyType.String).id(11, 7330768101012576717L);
        entityStaffTable.property("city", PropertyType.String).id(12, 5029900527967083983L);
        entityStaffTable.property("fieldofstudy", PropertyType.String).id(13, 8346469946929652362L);
        entityStaffTable.property("lasteducationaldegree", PropertyType.String).id(14, 2245792815378076070L);
        // studybackground is the only Int column in StaffTable besides staff_id and role_id, and
        // it gets flags 4 like them.
        entityStaffTable.property("studybackground", PropertyType.Int).id(15, 2851498863062702798L).flags(4);
        entityStaffTable.property("startyear", PropertyType.String).id(16, 6991511327718546689L);
        entityStaffTable.entityDone();

        // Entity "EventTable"
        ModelBuilder.EntityBuilder entityEventTable = modelBuilder.entity("EventTable");
        // EventTable takes entity id 41. Its 14 property ids follow declaration order, ending with
        // address at 14.
        entityEventTable.id(41, 8425498391255757090L).lastPropertyId(14, 8707134190681071478L);
        entityEventTable.flags(1);

        entityEventTable.property("id", PropertyType.Long).id(1, 3730977952125601195L).flags(1);
        entityEventTable.property("event_id", PropertyType.Int).id(2, 5012049120737343992L).flags(4);
        entityEventTable.property("name", PropertyType.String).id(3, 8124941882331017530L);
        entityEventTable.property("info", PropertyType.String).id(4, 3646191046507933576L);
        entityEventTable.property("picture", PropertyType.String).id(5, 5074572613766411667L);
        entityEventTable.property("attend", PropertyType.Int).id(6, 8720962395640860441L).flags(4);
        // attended, active and dayleft are Bool columns with flags 4, while spotleft, declared
        // among them, is a String and gets no flags.
        entityEventTable.property("attended", PropertyType.Bool).id(7, 2325252392135420992L).flags(4);
        entityEventTable.property("spotleft", PropertyType.String).id(8, 2944814567296263007L);
        entityEventTable.property("active", PropertyType.Bool).id(9, 8756944321434661691L).flags(4);
        entityEventTable.property("dayleft", PropertyType.Bool).id(10, 5986512924663250537L).flags(4);
        entityEventTable.property("finish_date", PropertyType.String).id(11, 6389626136235790462L);
        entityEventTable.property("created_at", PropertyType.String).id(12, 1937203359049321388L);
        entityEventTable.property("callnumber", PropertyType.String).id(13, 2851200517023178693L);
        entityEventTable.property("address", PropertyType.String).id(14, 8707134190681071478L);
        entityEventTable.entityDone();

        // Entity "DirectoriesTable"
        ModelBuilder.EntityBuilder entityDirectoriesTable = modelBuilder.entity("DirectoriesTable");
        // DirectoriesTable takes entity id 20. Its property ids are 1, 5, 2, 6, 7, 8 and 9 in
        // declaration order, so 3 and 4 are absent and picture holds the highest id.
        entityDirectoriesTable.id(20, 4896349584841745483L).lastPropertyId(9, 3982834267055820198L);
        entityDirectoriesTable.flags(1);

        entityDirectoriesTable.property("id", PropertyType.Long).id(1, 4652239265015421714L).flags(1);
        entityDirectoriesTable.property("directory_id", PropertyType.Int).id(5, 6178775680990195950L).flags(4);
        entityDirectoriesTable.property("title", PropertyType.String).id(2, 223050713924303711L);
        entityDirectoriesTable.property("about", PropertyType.String).id(6, 6488217080076420975L);
        entityDirectoriesTable.property("mobile", PropertyType.String).id(7, 3664221826949767444L);
        entityDirectoriesTable.property("address", PropertyType.String).id(8, 2458065010333702651L);
        entityDirectoriesTable.property("picture", PropertyType.String).id(9, 3982834267055820198L);
        entityDirectoriesTable.entityDone();

        // Entity "StudentsTable"
        ModelBuilder.EntityBuilder entityStudentsTable = modelBuilder.entity("StudentsTable");
        // StudentsTable takes entity id 12. It is the target of two to-one relations, student on
        // ExamTakerStudentTable and student on ClasspointTable, and both name it by the string
        // StudentsTable. Renaming this entity therefore means updating both relation declarations.
        entityStudentsTable.id(12, 2929385455034319795L).lastPropertyId(15, 7495407846227288995L);
        entityStudentsTable.flags(1);

        // Property ids here are 1 and 3 to 15, with id 2 absent. name takes id 11 although it is
        // declared sixth among the properties.
        entityStudentsTable.property("id", PropertyType.Long).id(1, 170003347195704135L).flags(1);
        entityStudentsTable.property("student_id", PropertyType.Int).id(3, 1191672425030689166L).flags(4);
        entityStudentsTable.property("class_id", PropertyType.Int).id(4, 3351845393425302947L).flags(4);
        entityStudentsTable.property("avg", PropertyType.Int).id(5, 1099337354790550757L).flags(4);
        entityStudentsTable.property("enzebat", PropertyType.Int).id(6, 62486127606171074L).flags(4);
        entityStudentsTable.property("name", PropertyType.String).id(11, 3882016861042396621L);
        entityStudentsTable.property("picture", PropertyType.String).id(7, 6195320588913086858L);
        entityStudentsTable.property("picture_cropped", PropertyType.String).id(8, 120532270751943811L);
        entityStudentsTable.property("picture_cropped_2", PropertyType.String).id(9, 4123046461241495500L);
        entityStudentsTable.property("degree", PropertyType.String).id(10, 762961227300563679L);
        entityStudentsTable.property("absence", PropertyType.Int).id(12, 1735806904159225631L).flags(4);
        // teacher_ids and parent_ids are single String columns, so whatever set of ids they hold
        // is stored as one text value per row.
        entityStudentsTable.property("teacher_ids", PropertyType.String).id(13, 4699057081676821164L);
        entityStudentsTable.property("advisor_id", PropertyType.Int).id(14, 336300997467774552L).flags(4);
        entityStudentsTable.property("parent_ids", PropertyType.String).id(15, 7495407846227288995L);
        entityStudentsTable.entityDone();

        // Entity "QuestionTable"
        ModelBuilder.EntityBuilder entityQuestionTable = modelBuilder.entity("QuestionTable");
        // QuestionTable takes entity id 27 and has 19 properties with ids up to 20. Id 12 is not
        // used, and q4_image_url, declared in the middle, holds 20.
        entityQuestionTable.id(27, 6630026572256051958L).lastPropertyId(20, 6463404966355073781L);
        entityQuestionTable.flags(1);

        entityQuestionTable.property("id", PropertyType.Long).id(1, 612449294239361330L).flags(1);
        entityQuestionTable.property("info", PropertyType.String).id(2, 90507324356275358L);
        entityQuestionTable.property("question_id", PropertyType.Int).id(3, 2539406557768302222L).flags(4);
        entityQuestionTable.property("score", PropertyType.Int).id(4, 436962783638604153L).flags(4);
        entityQuestionTable.property("min", PropertyType.Int).id(5, 4370566450447355538L).flags(4);
        entityQuestionTable.property("q_1", PropertyType.String).id(6, 3235406280130963840L);
        entityQuestionTable.property("q_2", PropertyType.String).id(7, 586388329992599060L);
        entityQuestionTable.property("q_3", PropertyType.String).id(8, 3083219447664091209L);
        entityQuestionTable.property("q_4", PropertyType.String).id(9, 9142780132567196464L);
        entityQuestionTable.property("time_leftstamp", PropertyType.Int).id(10, 6174462291363933055L).flags(4);
        entityQuestionTable.property("time_left", PropertyType.String).id(11, 8331583466942450138L);
        // The image url columns take ids 14 and 17 to 20, while main_image_ext, declared after
        // them, has 15 and bank_id has 16. Reordering these lines would not change any id.
        entityQuestionTable.property("main_image_url", PropertyType.String).id(14, 1803667915676789896L);
        entityQuestionTable.property("q1_image_url", PropertyType.String).id(17, 8200172705524558365L);
        entityQuestionTable.property("q2_image_url", PropertyType.String).id(18, 8840127716426053812L);
        entityQuestionTable.property("q3_image_url", PropertyType.String).id(19, 6020410637098510300L);
        entityQuestionTable.property("q4_image_url", PropertyType.String).id(20, 6463404966355073781L);
        entityQuestionTable.property("main_image_ext", PropertyType.String).id(15, 2198708650367317210L);
        entityQuestionTable.property("exam_id", PropertyType.Int).id(13, 1790241948908138978L).flags(4);
        entityQuestionTable.property("bank_id", PropertyType.Int).id(16, 6607465064750335390L).flags(4);
        entityQuestionTable.entityDone();

        // Entity "ProductCategoriesTable"
        ModelBuilder.EntityBuilder entityProductCategoriesTable = modelBuilder.entity("ProductCategoriesTable");
        // ProductCategoriesTable takes entity id 30 and has three properties whose ids follow
        // declaration order.
        entityProductCategoriesTable.id(30, 6191858133663188038L).lastPropertyId(3, 7506653699674510291L);
        entityProductCategoriesTable.flags(1);

        entityProductCategoriesTable.property("id", PropertyType.Long).id(1, 776729921418542842L).flags(1);
        entityProductCategoriesTable.property("category_id", PropertyType.Int).id(2, 893844508023378520L).flags(4);
        entityProductCategoriesTable.property("name", PropertyType.String).id(3, 7506653699674510291L);
        entityProductCategoriesTable.entityDone();

        // Entity "AbsenceTable"
        ModelBuilder.EntityBuilder entityAbsenceTable = modelBuilder.entity("AbsenceTable");
        // AbsenceTable takes entity id 33. Its six property ids run in declaration order, so info
        // holds the lastPropertyId pair.
        entityAbsenceTable.id(33, 2582993457843574906L).lastPropertyId(6, 6713432009676513803L);
        entityAbsenceTable.flags(1);

        entityAbsenceTable.property("id", PropertyType.Long).id(1, 5653328375449708984L).flags(1);
        entityAbsenceTable.property("status", PropertyType.Int).id(2, 4075250093322718296L).flags(4);
        entityAbsenceTable.property("student_id", PropertyType.Int).id(3, 6126139345768459570L).flags(4);
        entityAbsenceTable.property("absence_id", PropertyType.Int).id(4, 1926476122647363522L).flags(4);
        entityAbsenceTable.property("created_at", PropertyType.String).id(5, 8259135545721508697L);
        entityAbsenceTable.property("info", PropertyType.String).id(6, 6713432009676513803L);
        entityAbsenceTable.entityDone();

        // Entity "BlogCategoriesTable"
        ModelBuilder.EntityBuilder entityBlogCategoriesTable = modelBuilder.entity("BlogCategoriesTable");
        // BlogCategoriesTable takes entity id 40 and has four properties numbered 1 to 4 in order.
        entityBlogCategoriesTable.id(40, 216460878731604930L).lastPropertyId(4, 4107162260859994620L);
        entityBlogCategoriesTable.flags(1);

        entityBlogCategoriesTable.property("id", PropertyType.Long).id(1, 8177510692734284071L).flags(1);
        entityBlogCategoriesTable.property("cat_id", PropertyType.Int).id(2, 5089547397264679658L).flags(4);
        entityBlogCategoriesTable.property("name", PropertyType.String).id(3, 8298680144913803853L);
        entityBlogCategoriesTable.property("picture", PropertyType.String).id(4, 4107162260859994620L);
        entityBlogCategoriesTable.entityDone();

        // Entity "ClassTable"
        ModelBuilder.EntityBuilder entityClassTable = modelBuilder.entity("ClassTable");
        // ClassTable takes entity id 2, the lowest entity id in the model. Its eight properties
        // are numbered in declaration order up to degree at 8.
        entityClassTable.id(2, 6739883267363706605L).lastPropertyId(8, 965061531716306779L);
        entityClassTable.flags(1);

        entityClassTable.property("id", PropertyType.Long).id(1, 6534747596285944497L).flags(1);
        entityClassTable.property("class_id", PropertyType.Int).id(2, 824641479185433399L).flags(4);
        entityClassTable.property("class_name", PropertyType.String).id(3, 4833790563224666282L);
        entityClassTable.property("avg", PropertyType.Int).id(4, 6744069847678384876L).flags(4);
        entityClassTable.property("count", PropertyType.Int).id(5, 2952941158402906740L).flags(4);
        entityClassTable.property("teacher_id", PropertyType.Int).id(6, 3618343915019917949L).flags(4);
        entityClassTable.property("teacher_name", PropertyType.String).id(7, 6764731066769692490L);
        entityClassTable.property("degree", PropertyType.String).id(8, 965061531716306779L);
        entityClassTable.entityDone();

        // Entity "DirectoryCategoriesTable"
        ModelBuilder.EntityBuilder entityDirectoryCategoriesTable = modelBuilder.entity("DirectoryCategoriesTable");
        // DirectoryCategoriesTable takes entity id 36. name is declared before category_id and
        // takes id 2, leaving category_id with the highest id, 3.
        entityDirectoryCategoriesTable.id(36, 4134793478705496068L).lastPropertyId(3, 4241589533998881038L);
        entityDirectoryCategoriesTable.flags(1);

        entityDirectoryCategoriesTable.property("id", PropertyType.Long).id(1, 5160919495734590658L).flags(1);
        entityDirectoryCategoriesTable.property("name", PropertyType.String).id(2, 365138980219259853L);
        entityDirectoryCategoriesTable.property("category_id", PropertyType.Int).id(3, 4241589533998881038L).flags(4);
        entityDirectoryCategoriesTable.entityDone();

        // Entity "NotificationsTable"
        ModelBuilder.EntityBuilder entityNotificationsTable = modelBuilder.entity("NotificationsTable");
        // NotificationsTable takes entity id 5. Its property ids are 1, 5, 6, 7, 8 and 4, with 2
        // and 3 absent. content holds the highest id, 8, even though is_read is declared after it.
        entityNotificationsTable.id(5, 2549035842627355901L).lastPropertyId(8, 4836893623642589571L);
        entityNotificationsTable.flags(1);

        entityNotificationsTable.property("id", PropertyType.Long).id(1, 8526989825194618983L).flags(1);
        entityNotificationsTable.property("notification_id", PropertyType.Int).id(5, 973169352460111869L).flags(4);
        entityNotificationsTable.property("name", PropertyType.String).id(6, 5345493764763076343L);
        entityNotificationsTable.property("small_content", PropertyType.String).id(7, 4757496469688046779L);
        entityNotificationsTable.property("content", PropertyType.String).id(8, 4836893623642589571L);
        entityNotificationsTable.property("is_read", PropertyType.Bool).id(4, 1257578682689026670L).flags(4);
        entityNotificationsTable.entityDone();

        // Entity "ScoreTable"
        ModelBuilder.EntityBuilder entityScoreTable = modelBuilder.entity("ScoreTable");
        // ScoreTable takes entity id 25 and has five properties in id order. score is the last
        // property and the pair in lastPropertyId.
        entityScoreTable.id(25, 8937991173326801010L).lastPropertyId(5, 8990538115966363706L);
        entityScoreTable.flags(1);

        entityScoreTable.property("id", PropertyType.Long).id(1, 4887108013943046927L).flags(1);
        entityScoreTable.property("score_id", PropertyType.Int).id(2, 1097374617367052256L).flags(4);
        entityScoreTable.property("karname_id", PropertyType.Int).id(3, 7873658369888224619L).flags(4);
        entityScoreTable.property("title", PropertyType.String).id(4, 3312784971217039177L);
        // This score is a Double with flags 2, while QuestionTable's score and ClasspointTable's
        // score are Int columns and ExamTable's is a Float.
        entityScoreTable.property("score", PropertyType.Double).id(5, 8990538115966363706L).flags(2);
        entityScoreTable.entityDone();

        // Entity "PamphletsTable"
        ModelBuilder.EntityBuilder entityPamphletsTable = modelBuilder.entity("PamphletsTable");
        // PamphletsTable takes entity id 21. Its property ids are 1, 4 to 9, 3 and 10, with 2
        // absent. The productId relation takes id 10, the highest, and index id 5.
        entityPamphletsTable.id(21, 4553396647028682939L).lastPropertyId(10, 1632142593630989811L);
        entityPamphletsTable.flags(1);

        entityPamphletsTable.property("id", PropertyType.Long).id(1, 4860786295233381184L).flags(1);
        entityPamphletsTable.property("pamphlet_id", PropertyType.Int).id(4, 4867323675199428849L).flags(4);
        entityPamphletsTable.property("name", PropertyType.String).id(5, 2451974818575763780L);
        entityPamphletsTable.property("info", PropertyType.String).id(6, 3876065428741922985L);
        entityPamphletsTable.property("download_link", PropertyType.String).id(7, 6622274876682842929L);
        entityPamphletsTable.property("original_name", PropertyType.String).id(8, 2710358000914424213L);
        entityPamphletsTable.property("for_sale", PropertyType.Bool).id(9, 4203181545225493234L).flags(4);
        // status is declared after for_sale but holds id 3, which is lower than every other non-id
        // property in this entity.
        entityPamphletsTable.property("status", PropertyType.Int).id(3, 5162711171287151781L).flags(4);
        // - to-one relation "product"
        entityPamphletsTable.property("productId", "ProductTable", "product", PropertyType.Relation).id(10, 1632142593630989811L).flags(1548).indexId(5, 3642195960040189896L);
        // The relation property just declared is the last one before entityDone(), and its id, 10,
        // is the one lastPropertyId repeats.
        entityPamphletsTable.entityDone();

        // Entity "LessonTable"
        ModelBuilder.EntityBuilder entityLessonTable = modelBuilder.entity("LessonTable");
        // LessonTable takes entity id 49 and has three properties in id order.
        entityLessonTable.id(49, 1352226843639888714L).lastPropertyId(3, 572538906944307063L);
        entityLessonTable.flags(1);

        entityLessonTable.property("id", PropertyType.Long).id(1, 6697141230148513901L).flags(1);
        entityLessonTable.property("lesson_id", PropertyType.Int).id(2, 4236324324914039788L).flags(4);
        entityLessonTable.property("name", PropertyType.String).id(3, 572538906944307063L);
        entityLessonTable.entityDone();

        // Entity "PurchaseHistoryTable"
        ModelBuilder.EntityBuilder entityPurchaseHistoryTable = modelBuilder.entity("PurchaseHistoryTable");
        // PurchaseHistoryTable takes entity id 19 and holds only an id and a title, so
        // lastPropertyId is title's 2.
        entityPurchaseHistoryTable.id(19, 3290151843941054432L).lastPropertyId(2, 6261846925867323178L);
        entityPurchaseHistoryTable.flags(1);

        entityPurchaseHistoryTable.property("id", PropertyType.Long).id(1, 166618543963208406L).flags(1);
        entityPurchaseHistoryTable.property("title", PropertyType.String).id(2, 6261846925867323178L);
        entityPurchaseHistoryTable.entityDone();

        // Entity "TeachersTable"
        ModelBuilder.EntityBuilder entityTeachersTable = modelBuilder.entity("TeachersTable");
        // TeachersTable takes entity id 38. Its three properties mirror ParentsTable and
        // AdvisorsTable: a Long id, an Int external id and a String name.
        entityTeachersTable.id(38, 2055760179264605872L).lastPropertyId(3, 4825215591885754415L);
        entityTeachersTable.flags(1);

        entityTeachersTable.property("id", PropertyType.Long).id(1, 679343954322752391L).flags(1);
        entityTeachersTable.property("teacher_id", PropertyType.Int).id(2, 5690172399699162264L).flags(4);
        entityTeachersTable.property("name", PropertyType.String).id(3, 4825215591885754415L);
        entityTeachersTable.entityDone();

        // Entity "DisciplineTable"
        ModelBuilder.EntityBuilder entityDisciplineTable = modelBuilder.entity("DisciplineTable");
        // DisciplineTable takes entity id 15. Its property ids are 1 and 3 to 8, with 2 absent,
        // and created_at holds the highest id.
        entityDisciplineTable.id(15, 4339639534434318994L).lastPropertyId(8, 8322182453831087467L);
        entityDisciplineTable.flags(1);

        entityDisciplineTable.property("id", PropertyType.Long).id(1, 6529964829716173030L).flags(1);
        entityDisciplineTable.property("enzebat_id", PropertyType.Int).id(3, 3392195522535536676L).flags(4);
        entityDisciplineTable.property("info", PropertyType.String).id(4, 2875610291635083498L);
        entityDisciplineTable.property("by_user", PropertyType.String).id(5, 6883068309966649338L);
        entityDisciplineTable.property("student_id", PropertyType.Int).id(6, 9185478198473034051L).flags(4);
        // is_draft is stored as an Int with flags 4, not as a Bool, so it can hold any integer and
        // not just two states.
        entityDisciplineTable.property("is_draft", PropertyType.Int).id(7, 3504409282070048699L).flags(4);
        entityDisciplineTable.property("created_at", PropertyType.String).id(8, 8322182453831087467L);
        entityDisciplineTable.entityDone();

        // Entity "BasketTable"
        ModelBuilder.EntityBuilder entityBasketTable = modelBuilder.entity("BasketTable");
        // BasketTable takes entity id 18. Its property ids are 1, 5, 3, 4 and 6, with 2 absent.
        // The productId relation holds 6, which is also its index id.
        entityBasketTable.id(18, 8162807912527199248L).lastPropertyId(6, 4998896412914865676L);
        entityBasketTable.flags(1);

        entityBasketTable.property("id", PropertyType.Long).id(1, 5382687709119543465L).flags(1);
        entityBasketTable.property("basket_id", PropertyType.Int).id(5, 8783560213791095367L).flags(4);
        entityBasketTable.property("price", PropertyType.Double).id(3, 6625703295983835005L).flags(2);
        entityBasketTable.property("count", PropertyType.Int).id(4, 3482575323405631866L).flags(4);
        // - to-one relation "product"
        entityBasketTable.property("productId", "ProductTable", "product", PropertyType.Relation).id(6, 4998896412914865676L).flags(1548).indexId(6, 738787794650903613L);
        entityBasketTable.entityDone();

        // Entity "OrderTable"
        ModelBuilder.EntityBuilder entityOrderTable = modelBuilder.entity("OrderTable");
        // OrderTable takes entity id 35 and has ten properties. created_at carries id 10 and is
        // declared before price with id 9, so lastPropertyId follows created_at.
        entityOrderTable.id(35, 5808488285591285588L).lastPropertyId(10, 8871882084049327932L);
        entityOrderTable.flags(1);

        entityOrderTable.property("id", PropertyType.Long).id(1, 4295762520548913982L).flags(1);
        entityOrderTable.property("order_id", PropertyType.Int).id(2, 1776955056198987984L).flags(4);
        entityOrderTable.property("status", PropertyType.Int).id(3, 3646098230547465911L).flags(4);
        entityOrderTable.property("city", PropertyType.String).id(4, 6493792121559072132L);
        entityOrderTable.property("address", PropertyType.String).id(5, 7398060498067354398L);
        entityOrderTable.property("postal_code", PropertyType.String).id(6, 4718267701470548534L);
        entityOrderTable.property("phone", PropertyType.String).id(7, 7633244485408371756L);
        entityOrderTable.property("info", PropertyType.String).id(8, 4325921978658071741L);
        entityOrderTable.property("created_at", PropertyType.String).id(10, 8871882084049327932L);
        entityOrderTable.property("price", PropertyType.Int).id(9, 8571841167075136996L).flags(4);
        // - to-many relation "items"
        entityOrderTable.relation("items", 1, 5512322207772548799L, 34, 2483957967855013372L);
        // The items relation is a standalone to-many relation, not a property. It takes relation
        // id 1 with its uid, the same pair as lastRelationId, and then the target's entity id 34
        // and uid, which are OrderItemTable's. It adds no property, so lastPropertyId stays at
        // created_at's 10.
        entityOrderTable.entityDone();

        // These helpers add their entities to the same builder in place, between OrderTable and
        // ExamCategoriesTable. builder() registers the entity infos in exactly this order.
        addCalendarTable(modelBuilder);
        addMessageTable(modelBuilder);
        addExamTable(modelBuilder);
        addSlidesTable(modelBuilder);

        // Entity "ExamCategoriesTable"
        ModelBuilder.EntityBuilder entityExamCategoriesTable = modelBuilder.entity("ExamCategoriesTable");
        // ExamCategoriesTable takes entity id 26 and is added inline between the two runs of
        // helper calls. name takes id 2 and category_id takes id 3.
        entityExamCategoriesTable.id(26, 4982480421702000198L).lastPropertyId(3, 7098972116061680416L);
        entityExamCategoriesTable.flags(1);

        entityExamCategoriesTable.property("id", PropertyType.Long).id(1, 2126353099459737558L).flags(1);
        entityExamCategoriesTable.property("name", PropertyType.String).id(2, 918241116079955874L);
        entityExamCategoriesTable.property("category_id", PropertyType.Int).id(3, 7098972116061680416L).flags(4);
        entityExamCategoriesTable.entityDone();

        // These ten helpers complete the model. build() has to come after all of them, because the
        // bytes it returns only describe what the builder holds at that moment.
        addQuestionBankTable(modelBuilder);
        addCalendarCategoryTable(modelBuilder);
        addSchoolTable(modelBuilder);
        addAdvisorsTable(modelBuilder);
        addKarnameTable(modelBuilder);
        addFilesTable(modelBuilder);
        addClasspointTable(modelBuilder);
        addPointsTable(modelBuilder);
        addBlogTable(modelBuilder);
        addExamTypesTable(modelBuilder);
        // build() serializes the whole model into the byte array that builder() hands to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }

    /**
     * Adds BlogTable, entity id 9, to the builder it is given. The method returns nothing and only
     * changes that builder, so it matters only when called before the builder's build(). Property
     * ids here are 1, 5, 2, 6, 4, 7 and 8, with 3 absent, and views holds 8.
     */
    public static void addBlogTable(ModelBuilder modelBuilder) {
        // Entity "BlogTable"
        ModelBuilder.EntityBuilder entityBlogTable = modelBuilder.entity("BlogTable");
        entityBlogTable.id(9, 5244663195616759271L).lastPropertyId(8, 9131172667351041476L);
        entityBlogTable.flags(1);

        entityBlogTable.property("id", PropertyType.Long).id(1, 6410591827301565770L).flags(1);
        entityBlogTable.property("blog_id", PropertyType.Int).id(5, 6318624281193295474L).flags(4);
        entityBlogTable.property("title", PropertyType.String).id(2, 8304979420409031657L);
        entityBlogTable.property("content", PropertyType.String).id(6, 2228088167562489147L);
        entityBlogTable.property("image_url", PropertyType.String).id(4, 9071499330404768338L);
        entityBlogTable.property("link", PropertyType.String).id(7, 4526632579694913993L);
        entityBlogTable.property("views", PropertyType.Int).id(8, 9131172667351041476L).flags(4);
        entityBlogTable.entityDone();
    }

    /**
     * Rebuilds the model bytes, wraps them in a new BoxStoreBuilder and registers one entity info
     * per model entity, 42 in all, in the same order buildModel adds them. The returned builder is
     * not yet a store, and the caller still configures and builds it. An entity added to
     * buildModel without a registration here, or registered here without being in the model,
     * leaves the two lists out of step.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModel());
        // Each argument is the static __INSTANCE field of the companion class named after the
        // entity with a trailing underscore. It is passed in as it is.
        builder.entity(ProductTable_.__INSTANCE);
        builder.entity(TicketTable_.__INSTANCE);
        builder.entity(ParentsTable_.__INSTANCE);
        builder.entity(TodoTable_.__INSTANCE);
        builder.entity(MeetingTable_.__INSTANCE);
        builder.entity(OrderItemTable_.__INSTANCE);
        builder.entity(AnswerTable_.__INSTANCE);
        builder.entity(ExamTakerStudentTable_.__INSTANCE);
        builder.entity(StaffTable_.__INSTANCE);
        builder.entity(EventTable_.__INSTANCE);
        builder.entity(DirectoriesTable_.__INSTANCE);
        builder.entity(StudentsTable_.__INSTANCE);
        builder.entity(QuestionTable_.__INSTANCE);
        builder.entity(ProductCategoriesTable_.__INSTANCE);
        builder.entity(AbsenceTable_.__INSTANCE);
        builder.entity(BlogCategoriesTable_.__INSTANCE);
        builder.entity(ClassTable_.__INSTANCE);
        builder.entity(DirectoryCategoriesTable_.__INSTANCE);
        builder.entity(NotificationsTable_.__INSTANCE);
        builder.entity(ScoreTable_.__INSTANCE);
        builder.entity(PamphletsTable_.__INSTANCE);
        builder.entity(LessonTable_.__INSTANCE);
        builder.entity(PurchaseHistoryTable_.__INSTANCE);
        builder.entity(TeachersTable_.__INSTANCE);
        builder.entity(DisciplineTable_.__INSTANCE);
        builder.entity(BasketTable_.__INSTANCE);
        builder.entity(OrderTable_.__INSTANCE);
        // From CalendarTable onward the registrations follow the helper-built entities in the
        // order buildModel calls the helpers. ExamCategoriesTable sits between SlidesTable and
        // QuestionBankTable here, just as it is added inline there.
        builder.entity(CalendarTable_.__INSTANCE);
        builder.entity(MessageTable_.__INSTANCE);
        builder.entity(ExamTable_.__INSTANCE);
        builder.entity(SlidesTable_.__INSTANCE);
        builder.entity(ExamCategoriesTable_.__INSTANCE);
        builder.entity(QuestionBankTable_.__INSTANCE);
        builder.entity(CalendarCategoryTable_.__INSTANCE);
        builder.entity(SchoolTable_.__INSTANCE);
        builder.entity(AdvisorsTable_.__INSTANCE);
        builder.entity(KarnameTable_.__INSTANCE);
        builder.entity(FilesTable_.__INSTANCE);
        builder.entity(ClasspointTable_.__INSTANCE);
        builder.entity(PointsTable_.__INSTANCE);
        builder.entity(BlogTable_.__INSTANCE);
        builder.entity(ExamTypesTable_.__INSTANCE);
        return builder;
    }

    /**
     * Adds CalendarCategoryTable, entity id 48, with three properties whose ids 1 to 3 follow
     * declaration order. Like every add helper it writes into the builder it receives, so it must
     * run before that builder's build().
     */
    public static void addCalendarCategoryTable(ModelBuilder __modelBuilder) {
        // Entity "CalendarCategoryTable"
        ModelBuilder.EntityBuilder entityCalendarCategoryTable = __modelBuilder.entity("CalendarCategoryTable");
        entityCalendarCategoryTable.id(48, 8393439784757077070L).lastPropertyId(3, 4630437682834739470L);
        entityCalendarCategoryTable.flags(1);

        entityCalendarCategoryTable.property("id", PropertyType.Long).id(1, 4838557839948426186L).flags(1);
        entityCalendarCategoryTable.property("cat_id", PropertyType.Int).id(2, 3107986586578522393L).flags(4);
        entityCalendarCategoryTable.property("name", PropertyType.String).id(3, 4630437682834739470L);
        entityCalendarCategoryTable.entityDone();
    }

    /**
     * Adds CalendarTable, entity id 47, whose 13 properties are numbered 1 to 13 in declaration
     * order. time, the last one, is the pair passed to lastPropertyId.
     */
    public static void addCalendarTable(ModelBuilder __modelBuilder) {
        // Entity "CalendarTable"
        ModelBuilder.EntityBuilder entityCalendarTable = __modelBuilder.entity("CalendarTable");
        entityCalendarTable.id(47, 1790390723134420048L).lastPropertyId(13, 7436354421462124296L);
        entityCalendarTable.flags(1);

        entityCalendarTable.property("id", PropertyType.Long).id(1, 3785811934358421546L).flags(1);
        entityCalendarTable.property("calendar_id", PropertyType.Int).id(2, 6957896054048625938L).flags(4);
        entityCalendarTable.property("class_id", PropertyType.Int).id(3, 8227678611117944682L).flags(4);
        entityCalendarTable.property("class_name", PropertyType.String).id(4, 2229289029493565023L);
        entityCalendarTable.property("category", PropertyType.String).id(5, 6383643334441460790L);
        entityCalendarTable.property("info", PropertyType.String).id(6, 5540101712048142168L);
        entityCalendarTable.property("rotate", PropertyType.Int).id(7, 191147226060764171L).flags(4);
        entityCalendarTable.property("rotatename", PropertyType.String).id(8, 9077206363703352608L);
        entityCalendarTable.property("date", PropertyType.String).id(9, 2701392727143307809L);
        entityCalendarTable.property("dayid", PropertyType.Int).id(10, 8839189534464973867L).flags(4);
        entityCalendarTable.property("dayname", PropertyType.String).id(11, 937499589057741629L);
        entityCalendarTable.property("daymonthid", PropertyType.Int).id(12, 7914101487636524634L).flags(4);
        entityCalendarTable.property("time", PropertyType.String).id(13, 7436354421462124296L);
        entityCalendarTable.entityDone();
    }

    /**
     * Adds ClasspointTable, entity id 29, the only entity in this file with two to-one relations:
     * exam, pointing at ExamTable, and student, pointing at StudentsTable. Both targets are named
     * by string, so renaming either entity means updating this helper too.
     */
    public static void addClasspointTable(ModelBuilder __modelBuilder) {
        // Entity "ClasspointTable"
        ModelBuilder.EntityBuilder entityClasspointTable = __modelBuilder.entity("ClasspointTable");
        entityClasspointTable.id(29, 1235445974407135161L).lastPropertyId(6, 6856534672273718143L);
        entityClasspointTable.flags(1);

        entityClasspointTable.property("id", PropertyType.Long).id(1, 8619033743438649800L).flags(1);
        entityClasspointTable.property("classpoint_id", PropertyType.Int).id(2, 8356640910542038293L).flags(4);
        entityClasspointTable.property("title", PropertyType.String).id(3, 4394564741915915079L);
        // The two relation properties after score take property ids 5 and 6 and index ids 3 and 4.
        // Each relation property thus uses up both a property id and an index id, and studentId's
        // 6 is the lastPropertyId pair.
        entityClasspointTable.property("score", PropertyType.Int).id(4, 7480697015654996986L).flags(4);
        // - to-one relation "exam"
        entityClasspointTable.property("examId", "ExamTable", "exam", PropertyType.Relation).id(5, 3583005458703070355L).flags(1548).indexId(3, 7289569017476317499L);
        // - to-one relation "student"
        entityClasspointTable.property("studentId", "StudentsTable", "student", PropertyType.Relation).id(6, 6856534672273718143L).flags(1548).indexId(4, 8792073027475805478L);
        entityClasspointTable.entityDone();
    }

    /**
     * Adds ExamTable, entity id 22, with 22 properties whose ids reach 25. Ids 6, 8 and 9 do not
     * appear, and type_id holds 25. This entity is the target of the exam relations on
     * KarnameTable and ClasspointTable.
     */
    public static void addExamTable(ModelBuilder __modelBuilder) {
        // Entity "ExamTable"
        ModelBuilder.EntityBuilder entityExamTable = __modelBuilder.entity("ExamTable");
        entityExamTable.id(22, 7696002871539503435L).lastPropertyId(25, 8713812724251271656L);
        entityExamTable.flags(1);

        entityExamTable.property("id", PropertyType.Long).id(1, 8409956977049795389L).flags(1);
        entityExamTable.property("exam_id", PropertyType.Int).id(2, 6173858725929528116L).flags(4);
        entityExamTable.property("class_id", PropertyType.Int).id(18, 2460796365031504258L).flags(4);
        entityExamTable.property("name", PropertyType.String).id(3, 1968298447792210207L);
        entityExamTable.property("info", PropertyType.String).id(4, 3380396115095086448L);
        // score is the only Float column in the model, and like the Int and Bool columns it gets
        // flags 4.
        entityExamTable.property("score", PropertyType.Float).id(5, 6230923806525335528L).flags(4);
        entityExamTable.property("range", PropertyType.String).id(24, 4192528543048749596L);
        entityExamTable.property("re_entery", PropertyType.Bool).id(21, 3618998456177558996L).flags(4);
        entityExamTable.property("is_percentage", PropertyType.Bool).id(22, 4661243715730669879L).flags(4);
        entityExamTable.property("is_onpaper", PropertyType.Bool).id(23, 2591329447780322190L).flags(4);
        entityExamTable.property("start_time", PropertyType.String).id(15, 5461868793794099717L);
        entityExamTable.property("start_time_timestamp", PropertyType.Int).id(16, 3408710569090059075L).flags(4);
        entityExamTable.property("finish_time", PropertyType.String).id(17, 6343304089560895273L);
        // finish_time_timestamp keeps the low id 7, while the other time columns use 15 to 17. Ids
        // are taken per column and do not reflect grouping by meaning.
        entityExamTable.property("finish_time_timestamp", PropertyType.Int).id(7, 6066706999892018884L).flags(4);
        entityExamTable.property("status", PropertyType.Int).id(10, 117638614972874370L).flags(4);
        entityExamTable.property("level", PropertyType.Int).id(19, 443197121988560061L).flags(4);
        entityExamTable.property("category_id", PropertyType.Int).id(11, 9073442471155961522L).flags(4);
        entityExamTable.property("category_name", PropertyType.String).id(20, 1560163160338609303L);
        entityExamTable.property("azmon_qu_count", PropertyType.Int).id(12, 438736639807351916L).flags(4);
        entityExamTable.property("attended", PropertyType.Int).id(13, 5716698871954827324L).flags(4);
        entityExamTable.property("is_attended", PropertyType.Int).id(14, 9077314735935497285L).flags(4);
        entityExamTable.property("type_id", PropertyType.Int).id(25, 8713812724251271656L).flags(4);
        entityExamTable.entityDone();
    }

    /**
     * Adds ExamTypesTable, entity id 50, the last helper that buildModel calls. Its three
     * properties are numbered in declaration order.
     */
    public static void addExamTypesTable(ModelBuilder __modelBuilder) {
        // Entity "ExamTypesTable"
        ModelBuilder.EntityBuilder entityExamTypesTable = __modelBuilder.entity("ExamTypesTable");
        entityExamTypesTable.id(50, 1355405967073941528L).lastPropertyId(3, 2093448945098190039L);
        entityExamTypesTable.flags(1);

        entityExamTypesTable.property("id", PropertyType.Long).id(1, 7656010401374803642L).flags(1);
        entityExamTypesTable.property("exam_type_id", PropertyType.Int).id(2, 6612548804457556284L).flags(4);
        entityExamTypesTable.property("name", PropertyType.String).id(3, 2093448945098190039L);
        entityExamTypesTable.entityDone();
    }

    /**
     * Adds FilesTable, whose entity id 51 and uid are the pair declared as lastEntityId at the
     * start of buildModel. Its five properties follow declaration order.
     */
    public static void addFilesTable(ModelBuilder __modelBuilder) {
        // Entity "FilesTable"
        ModelBuilder.EntityBuilder entityFilesTable = __modelBuilder.entity("FilesTable");
        entityFilesTable.id(51, 8912815165179359209L).lastPropertyId(5, 4088654063724201667L);
        entityFilesTable.flags(1);

        entityFilesTable.property("id", PropertyType.Long).id(1, 7461141471568730543L).flags(1);
        entityFilesTable.property("file_id", PropertyType.Int).id(2, 188900419135170219L).flags(4);
        entityFilesTable.property("title", PropertyType.String).id(3, 8255346110973381099L);
        entityFilesTable.property("file_name", PropertyType.String).id(4, 1532198082028545594L);
        entityFilesTable.property("file_url", PropertyType.String).id(5, 4088654063724201667L);
        entityFilesTable.entityDone();
    }

    /**
     * Adds KarnameTable, entity id 23, with 13 properties using every id from 1 to 13 but in a
     * different order from their declaration. type_id, declared ninth, holds 13.
     */
    public static void addKarnameTable(ModelBuilder __modelBuilder) {
        // Entity "KarnameTable"
        ModelBuilder.EntityBuilder entityKarnameTable = __modelBuilder.entity("KarnameTable");
        entityKarnameTable.id(23, 3066700139379280348L).lastPropertyId(13, 8615176045501178636L);
        entityKarnameTable.flags(1);

        entityKarnameTable.property("id", PropertyType.Long).id(1, 1718199320705333728L).flags(1);
        entityKarnameTable.property("karname_id", PropertyType.Int).id(2, 8151492183743229325L).flags(4);
        entityKarnameTable.property("student_id", PropertyType.Int).id(9, 9127967264587742864L).flags(4);
        entityKarnameTable.property("avg", PropertyType.Int).id(3, 5719632814601197997L).flags(4);
        entityKarnameTable.property("info", PropertyType.String).id(4, 4957195655700793464L);
        entityKarnameTable.property("classpoint_count", PropertyType.Int).id(5, 2370949898256973541L).flags(4);
        entityKarnameTable.property("classpoint_sum", PropertyType.Int).id(6, 7831456989886833860L).flags(4);
        entityKarnameTable.property("category_id", PropertyType.Int).id(10, 6475053913766303411L).flags(4);
        entityKarnameTable.property("type_id", PropertyType.Int).id(13, 8615176045501178636L).flags(4);
        entityKarnameTable.property("category_name", PropertyType.String).id(12, 8918168678279384017L);
        entityKarnameTable.property("finish_time", PropertyType.String).id(7, 901756164539037500L);
        entityKarnameTable.property("title", PropertyType.String).id(11, 1156036260874658790L);
        // - to-one relation "exam"
        entityKarnameTable.property("examId", "ExamTable", "exam", PropertyType.Relation).id(8, 6986494362066729322L).flags(1548).indexId(1, 6231217022761833903L);
        entityKarnameTable.entityDone();
    }

    /**
     * Adds MessageTable, entity id 32, with 18 properties and ids up to 19, with 11 absent.
     * status, declared last, holds 19, and download_id, declared in the middle, holds 18.
     */
    public static void addMessageTable(ModelBuilder __modelBuilder) {
        // Entity "MessageTable"
        ModelBuilder.EntityBuilder entityMessageTable = __modelBuilder.entity("MessageTable");
        entityMessageTable.id(32, 6479762775092167781L).lastPropertyId(19, 3878229075067947134L);
        entityMessageTable.flags(1);

        entityMessageTable.property("id", PropertyType.Long).id(1, 9101945708508298189L).flags(1);
        entityMessageTable.property("text", PropertyType.String).id(2, 5503173264785953611L);
        entityMessageTable.property("message_id", PropertyType.Int).id(8, 3376870783436575405L).flags(4);
        entityMessageTable.property("ticket_id", PropertyType.Int).id(7, 6600828818148376038L).flags(4);
        entityMessageTable.property("from_user_id", PropertyType.Int).id(3, 4080679496357320353L).flags(4);
        entityMessageTable.property("from_user_name", PropertyType.String).id(4, 2376158846178600920L);
        entityMessageTable.property("from_user_role", PropertyType.String).id(5, 7362898501450735006L);
        entityMessageTable.property("created_at", PropertyType.String).id(9, 760553881438959556L);
        entityMessageTable.property("is_admin", PropertyType.Bool).id(6, 8560321420321030535L).flags(4);
        entityMessageTable.property("file_path", PropertyType.String).id(10, 4073445384025300401L);
        entityMessageTable.property("download_id", PropertyType.Int).id(18, 1624506282130558932L).flags(4);
        entityMessageTable.property("attachment_path", PropertyType.String).id(12, 2302512171554249659L);
        entityMessageTable.property("attachment_url", PropertyType.String).id(13, 2008937430221862027L);
        entityMessageTable.property("attachment_name", PropertyType.String).id(14, 5867608780687014831L);
        entityMessageTable.property("attachment_ext", PropertyType.String).id(15, 4124251765420065871L);
        // attachment_size is a Double that gets flags 4, unlike the Double columns elsewhere in
        // this file, which get flags 2.
        entityMessageTable.property("attachment_size", PropertyType.Double).id(16, 6235059870225618649L).flags(4);
        entityMessageTable.property("progress", PropertyType.Int).id(17, 8012481830271721547L).flags(4);
        entityMessageTable.property("status", PropertyType.Int).id(19, 3878229075067947134L).flags(4);
        entityMessageTable.entityDone();
    }

    /**
     * Adds PointsTable, entity id 43. Its four properties are numbered in order, and the Double
     * point column carries the lastPropertyId pair.
     */
    public static void addPointsTable(ModelBuilder __modelBuilder) {
        // Entity "PointsTable"
        ModelBuilder.EntityBuilder entityPointsTable = __modelBuilder.entity("PointsTable");
        entityPointsTable.id(43, 2816933082520982294L).lastPropertyId(4, 1808303952756105420L);
        entityPointsTable.flags(1);

        entityPointsTable.property("id", PropertyType.Long).id(1, 6596820438019057390L).flags(1);
        entityPointsTable.property("point_id", PropertyType.Int).id(2, 8488424756171652576L).flags(4);
        entityPointsTable.property("category", PropertyType.String).id(3, 7985264154615815375L);
        entityPointsTable.property("point", PropertyType.Double).id(4, 1808303952756105420L).flags(2);
        entityPointsTable.entityDone();
    }

    /**
     * Adds QuestionBankTable, entity id 42, with four properties in id order ending with the Int
     * qu_count.
     */
    public static void addQuestionBankTable(ModelBuilder __modelBuilder) {
        // Entity "QuestionBankTable"
        ModelBuilder.EntityBuilder entityQuestionBankTable = __modelBuilder.entity("QuestionBankTable");
        entityQuestionBankTable.id(42, 8071005605643750958L).lastPropertyId(4, 107134306412726734L);
        entityQuestionBankTable.flags(1);

        entityQuestionBankTable.property("id", PropertyType.Long).id(1, 3925307144724355822L).flags(1);
        entityQuestionBankTable.property("question_bank_id", PropertyType.Int).id(2, 8767452289981476401L).flags(4);
        entityQuestionBankTable.property("name", PropertyType.String).id(3, 7637737388867238705L);
        entityQuestionBankTable.property("qu_count", PropertyType.Int).id(4, 107134306412726734L).flags(4);
        entityQuestionBankTable.entityDone();
    }

    /**
     * Adds SchoolTable, entity id 46, whose 12 properties follow declaration order. lat and lng
     * are stored as Strings, not as numeric columns.
     */
    public static void addSchoolTable(ModelBuilder __modelBuilder) {
        // Entity "SchoolTable"
        ModelBuilder.EntityBuilder entitySchoolTable = __modelBuilder.entity("SchoolTable");
        entitySchoolTable.id(46, 1368689413563351056L).lastPropertyId(12, 8437357204946754009L);
        entitySchoolTable.flags(1);

        entitySchoolTable.property("id", PropertyType.Long).id(1, 7656612601054593189L).flags(1);
        entitySchoolTable.property("schoold_id", PropertyType.Int).id(2, 6422787879630350496L).flags(4);
        entitySchoolTable.property("name", PropertyType.String).id(3, 2255751522916422543L);
        entitySchoolTable.property("adress", PropertyType.String).id(4, 1846203694360412563L);
        entitySchoolTable.property("phone", PropertyType.String).id(5, 8438447002045919493L);
        entitySchoolTable.property("level", PropertyType.String).id(6, 4536736574105289831L);
        entitySchoolTable.property("other_info", PropertyType.String).id(7, 2512655702240453120L);
        entitySchoolTable.property("video_url", PropertyType.String).id(8, 4313568161605053998L);
        entitySchoolTable.property("lat", PropertyType.String).id(9, 3451375585537679444L);
        entitySchoolTable.property("lng", PropertyType.String).id(10, 8694239922347632090L);
        entitySchoolTable.property("history", PropertyType.String).id(11, 6564967834913232291L);
        entitySchoolTable.property("pictures", PropertyType.String).id(12, 8437357204946754009L);
        entitySchoolTable.entityDone();
    }

    /**
     * Adds SlidesTable, entity id 17, with property ids 1 and 4 to 9, so 2 and 3 are absent. Its
     * productId relation to ProductTable takes the highest property id, 9, and index id 7.
     */
    public static void addSlidesTable(ModelBuilder __modelBuilder) {
        // Entity "SlidesTable"
        ModelBuilder.EntityBuilder entitySlidesTable = __modelBuilder.entity("SlidesTable");
        entitySlidesTable.id(17, 8985833263187671222L).lastPropertyId(9, 6445735281518839253L);
        entitySlidesTable.flags(1);

        entitySlidesTable.property("id", PropertyType.Long).id(1, 3525397316004032749L).flags(1);
        entitySlidesTable.property("slide_id", PropertyType.Int).id(4, 2658068042028849520L).flags(4);
        entitySlidesTable.property("title", PropertyType.String).id(5, 7485606006188424748L);
        entitySlidesTable.property("content", PropertyType.String).id(6, 3127842902704104957L);
        entitySlidesTable.property("picture", PropertyType.String).id(7, 484265992243377743L);
        entitySlidesTable.property("thumbnail", PropertyType.String).id(8, 8305294634499390608L);
        // - to-one relation "product"
        entitySlidesTable.property("productId", "ProductTable", "product", PropertyType.Relation).id(9, 6445735281518839253L).flags(1548).indexId(7, 3222392288846401390L);
        entitySlidesTable.entityDone();
    }

    /**
     * Adds AdvisorsTable, entity id 39, with the same three-property shape as ParentsTable and
     * TeachersTable. buildModel calls it right after addSchoolTable.
     */
    public static void addAdvisorsTable(ModelBuilder __modelBuilder) {
        // Entity "AdvisorsTable"
        ModelBuilder.EntityBuilder entityAdvisorsTable = __modelBuilder.entity("AdvisorsTable");
        entityAdvisorsTable.id(39, 9222352491133271857L).lastPropertyId(3, 3475374841371347599L);
        entityAdvisorsTable.flags(1);

        entityAdvisorsTable.property("id", PropertyType.Long).id(1, 6203822109086016364L).flags(1);
        entityAdvisorsTable.property("advisor_id", PropertyType.Int).id(2, 7198898306772321292L).flags(4);
        entityAdvisorsTable.property("name", PropertyType.String).id(3, 3475374841371347599L);
        entityAdvisorsTable.entityDone();
    }
}
