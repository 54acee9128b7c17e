<jsp:forward page="FrontController"/>
